package com.jalrotra.mblo;

public class Message {
	private String fromName, message;
	private int isSelf;

	public Message(String fromName, String message, int isSelf) {
		this.fromName = fromName;
		this.message = message;
		this.isSelf = isSelf;
	}

	public String getFromName() {
		return fromName;
	}

	public String getMessage() {
		return message;
	}

	//0 putus, 1 saya, 2 lawan bicara, 3 stiker saya, 4 stiker lawan, 5 dan 6 pesan server
	public int isSelf() {
		return isSelf;
	}
}
