package com.jalrotra.mblo;

public class Message {
	private String fromName, message;
	private int type;

	public Message(String fromName, String message, int type) {
		this.fromName = fromName;
		this.message = message;
		this.type = type;
	}

	public String getFromName() {
		return fromName;
	}

	public String getMessage() {
		return message;
	}

	//0 putus, 1 saya, 2 lawan bicara, 3 stiker saya, 4 stiker lawan, 5 dan 6 pesan server
	public int getType() {
		return type;
	}
}
