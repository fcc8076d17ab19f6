// Stand-in for Google Play Games services (see README): in-process, in memory, for this game only.
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Room {

	final String roomId;
	// How many players the room waits for.
	final int size;
	// Open to auto-matched players until it is full.
	boolean autoMatching;
	final ArrayList<Participant> participants = new ArrayList<>();
	final Map<String, RoomConfig> configs = new HashMap<>();

	Room(String roomId, int size, boolean autoMatching) {
		this.roomId = roomId;
		this.size = size;
		this.autoMatching = autoMatching;
	}

	public String getRoomId() {
		return roomId;
	}

	public ArrayList<Participant> getParticipants() {
		return new ArrayList<>(participants);
	}

	/** The player's participant id in this room, or null. */
	public String getParticipantId(String playerId) {
		for (Participant p : participants) {
			if (p.getPlayerId().equals(playerId)) {
				return p.getParticipantId();
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return "Room{" + roomId + ", " + participants.size() + "/" + size + "}";
	}
}
