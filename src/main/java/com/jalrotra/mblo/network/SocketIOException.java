/*
 * Checked exception carrying the connect-error text that SocketIO hands to IOCallback.onError.
 */
package com.jalrotra.mblo.network;

public class SocketIOException extends Exception {

	public SocketIOException(String message) {
		super(message);
	}
}
