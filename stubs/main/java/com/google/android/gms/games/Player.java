// Stand-in for Google Play Games services (see README): in-process, in memory, for this game only.
package com.google.android.gms.games;

public class Player {

	private final String displayName;

	public Player(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}
}
