// Stand-in for Google Play Games services (see README): in-process, in memory, for this game only.
package com.google.android.gms.games.multiplayer.realtime;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Rooms and the invitations to them. Every listener is told on the main thread. */
public class RealTimeMultiplayer {

	private final Map<String, Room> rooms = new HashMap<>();
	// The invitation that waits for each invited player, by player id.
	private final Map<String, Invitation> invitations = new HashMap<>();
	private final Map<String, OnInvitationReceivedListener> invitationListeners = new HashMap<>();
	private int lastId;

	public void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) {
		invitationListeners.put(Games.Players.getCurrentPlayerId(client), listener);
	}

	/** The invitation that waits for the player, or null. */
	public Invitation waitingInvitation(String playerId) {
		return invitations.get(playerId);
	}

	/** Makes a room, or with auto-match criteria enters another player's room that waits for one. */
	public void create(GoogleApiClient client, RoomConfig config) {
		String playerId = Games.Players.getCurrentPlayerId(client);
		Room room = null;
		if (config.autoMatchCriteria != null) {
			for (Room waiting : rooms.values()) {
				if (waiting.autoMatching && waiting.getParticipantId(playerId) == null) {
					room = waiting;
				}
			}
		}
		if (room == null) {
			int opponents = config.autoMatchCriteria == null ? 0
					: config.autoMatchCriteria.getInt(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS);
			room = new Room("room-" + ++lastId, 1 + config.invitees.size() + opponents, opponents > 0);
			rooms.put(room.roomId, room);
			for (String invitee : config.invitees) {
				Invitation invitation = new Invitation(room.roomId);
				invitations.put(invitee, invitation);
				OnInvitationReceivedListener listener = invitationListeners.get(invitee);
				if (listener != null) {
					post(() -> listener.onInvitationReceived(invitation));
				}
			}
		}
		Room created = room;
		enter(created, playerId, config);
		post(() -> config.roomListener.onRoomCreated(GamesStatusCodes.STATUS_OK, created));
		connectIfFull(created);
	}

	/** Enters the room of the config's invitation. */
	public void join(GoogleApiClient client, RoomConfig config) {
		String playerId = Games.Players.getCurrentPlayerId(client);
		invitations.remove(playerId);
		Room room = rooms.get(config.invitationId);
		enter(room, playerId, config);
		post(() -> config.roomListener.onJoinedRoom(GamesStatusCodes.STATUS_OK, room));
		connectIfFull(room);
	}

	public void leave(GoogleApiClient client, RoomUpdateListener listener, String roomId) {
		Room room = rooms.get(roomId);
		String leaver = room.getParticipantId(Games.Players.getCurrentPlayerId(client));
		room.participants.removeIf(p -> p.getParticipantId().equals(leaver));
		room.configs.remove(leaver);
		post(() -> listener.onLeftRoom(GamesStatusCodes.STATUS_OK, roomId));
		boolean alone = room.participants.size() == 1;
		for (RoomConfig peer : room.configs.values()) {
			post(() -> {
				peer.statusListener.onPeerLeft(room, Collections.singletonList(leaver));
				if (alone) {
					peer.statusListener.onDisconnectedFromRoom(room);
				}
			});
		}
		if (room.participants.isEmpty()) {
			rooms.remove(roomId);
		}
		// Invitations to the room that still wait are withdrawn.
		for (Iterator<Map.Entry<String, Invitation>> it = invitations.entrySet().iterator(); it.hasNext(); ) {
			Map.Entry<String, Invitation> waiting = it.next();
			if (waiting.getValue().getInvitationId().equals(roomId)) {
				it.remove();
				OnInvitationReceivedListener invitee = invitationListeners.get(waiting.getKey());
				if (invitee != null) {
					post(() -> invitee.onInvitationRemoved(roomId));
				}
			}
		}
	}

	/** Hands a copy of the bytes to the participant's message listener. */
	public void sendReliableMessage(GoogleApiClient client, Object callback, byte[] messageData, String roomId,
			String recipientParticipantId) {
		// The callback is ignored here, unlike Play Games services, which tells it when each send
		// finishes.
		RealTimeMessageReceivedListener recipient = rooms.get(roomId).configs.get(recipientParticipantId).messageListener;
		RealTimeMessage message = new RealTimeMessage(messageData.clone());
		post(() -> recipient.onRealTimeMessageReceived(message));
	}

	public Intent getWaitingRoomIntent(GoogleApiClient client, Room room, int minParticipantsToStart) {
		// Room and minParticipantsToStart are ignored here; in Play Games services the intent
		// carries them.
		return new Intent("com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM");
	}

	private void enter(Room room, String playerId, RoomConfig config) {
		Participant participant = new Participant("participant-" + ++lastId, playerId);
		room.participants.add(participant);
		room.configs.put(participant.getParticipantId(), config);
	}

	// Once every player is in, each participant is told that the room is connected.
	private void connectIfFull(Room room) {
		if (room.participants.size() < room.size) {
			return;
		}
		room.autoMatching = false;
		for (RoomConfig config : room.configs.values()) {
			post(() -> {
				config.statusListener.onConnectedToRoom(room);
				config.roomListener.onRoomConnected(GamesStatusCodes.STATUS_OK, room);
			});
		}
	}

	private static void post(Runnable callback) {
		new Handler(Looper.getMainLooper()).post(callback);
	}
}
