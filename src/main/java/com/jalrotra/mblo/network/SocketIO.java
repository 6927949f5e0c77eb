/*
 * connect stores one IOCallback, registers listeners that pass connects, connect errors,
 * server-side disconnects and every incoming event to it, and only then opens the link; emit sends
 * an event and routes its acknowledgement to an IOAcknowledge. connect must run before disconnect,
 * which reports through the stored callback.
 */
package com.jalrotra.mblo.network;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.Arrays;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

//klien socket.io aplikasi, meneruskan ke io.socket:socket.io-client
public class SocketIO {
	private Socket socket;
	private IOCallback callback;
	private volatile boolean connected = false;

	public SocketIO(String url) throws MalformedURLException {
		IO.Options options = new IO.Options();
		// Each instance gets its own connection instead of sharing one with other sockets to the
		// same address.
		options.forceNew = true;
		socket = IO.socket(URI.create(new URL(url).toString()), options);
	}

	public void connect(IOCallback cb) {
		callback = cb;
		socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
			public void call(Object... args) {
				connected = true;
				callback.onConnect();
			}
		});
		socket.on(Socket.EVENT_CONNECT_ERROR, new Emitter.Listener() {
			public void call(Object... args) {
				callback.onError(new SocketIOException(String.valueOf(args[0])));
			}
		});
		//putus dari sisi server
		socket.on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {
			public void call(Object... args) {
				if (connected) {
					connected = false;
					callback.onDisconnect();
				}
			}
		});
		socket.onAnyIncoming(new Emitter.Listener() {
			public void call(Object... args) {
				// args[0] is the event name; the remaining values become the event's arguments,
				// and no acknowledgement is passed.
				callback.on((String) args[0], null, Arrays.copyOfRange(args, 1, args.length));
			}
		});
		socket.connect();
	}

	public void emit(String event, final IOAcknowledge ack, Object... args) {
		socket.emit(event, args, new Ack() {
			public void call(Object... args) {
				ack.ack(args);
			}
		});
	}

	//putus dari sisi aplikasi: selesai di thread pemanggil
	public void disconnect() {
		// Cleared before the socket closes, so the disconnect listener sees false and does not
		// report a second time.
		connected = false;
		socket.disconnect();
		callback.onDisconnect();
	}

	public boolean isConnected() {
		return connected;
	}
}
