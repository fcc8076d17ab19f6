// Stand-in for Google Play Games services (see README): in-process, in memory, for this game only.
package com.google.android.gms.games.multiplayer;

/** A player in a room; every participant here has joined. */
public class Participant {

	public static final int STATUS_JOINED = 2;

	private final String participantId;
	private final String playerId;

	public Participant(String participantId, String playerId) {
		this.participantId = participantId;
		this.playerId = playerId;
	}

	public String getParticipantId() {
		return participantId;
	}

	public String getPlayerId() {
		return playerId;
	}

	/**
	 * Always joined in this stub, unlike Play Games services, where a participant can have other
	 * statuses.
	 */
	public int getStatus() {
		return STATUS_JOINED;
	}
}
