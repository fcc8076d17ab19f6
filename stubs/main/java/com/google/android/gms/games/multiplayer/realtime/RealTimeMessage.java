// Stand-in for Google Play Games services (see README): in-process, in memory, for this game only.
package com.google.android.gms.games.multiplayer.realtime;

public class RealTimeMessage {

	private final byte[] messageData;

	RealTimeMessage(byte[] messageData) {
		this.messageData = messageData;
	}

	public byte[] getMessageData() {
		return messageData;
	}
}
