// Stand-in for Google Play Games services (see README): in-process, in memory, for this game only.
package com.google.android.gms.games.multiplayer.realtime;

public interface RoomUpdateListener {
	void onRoomCreated(int statusCode, Room room);

	void onJoinedRoom(int statusCode, Room room);

	void onLeftRoom(int statusCode, String roomId);

	void onRoomConnected(int statusCode, Room room);
}
