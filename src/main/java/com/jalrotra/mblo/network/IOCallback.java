/*
 * Handlers SocketIO calls for connects, connect errors, disconnects and each incoming named event
 * with its arguments.
 */
package com.jalrotra.mblo.network;

import org.json.JSONObject;

public interface IOCallback {
	void onMessage(JSONObject json, IOAcknowledge ack);

	void onMessage(String data, IOAcknowledge ack);

	void onError(SocketIOException e);

	void onDisconnect();

	void onConnect();

	//nama event lalu isinya
	void on(String event, IOAcknowledge ack, Object... args);
}
