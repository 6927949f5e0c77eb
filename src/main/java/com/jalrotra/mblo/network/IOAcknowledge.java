/*
 * Receives whatever values the peer sends back when it acknowledges an emitted event.
 */
package com.jalrotra.mblo.network;

public interface IOAcknowledge {
	void ack(Object... args);
}
