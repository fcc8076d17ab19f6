// Stand-in for Google Play Games services (see README): in-process, in memory, for this game only.
package com.google.android.gms.games.multiplayer;

public interface OnInvitationReceivedListener {
	void onInvitationReceived(Invitation invitation);

	void onInvitationRemoved(String invitationId);
}
