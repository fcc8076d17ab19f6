// Stand-in for Google Play Games services (see README): in-process, in memory, for this game only.
package com.google.android.gms.games.multiplayer.realtime;

public interface RealTimeMessageReceivedListener {
	void onRealTimeMessageReceived(RealTimeMessage message);
}
