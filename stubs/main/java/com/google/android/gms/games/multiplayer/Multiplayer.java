// Stand-in for Google Play Games services (see README): in-process, in memory, for this game only.
package com.google.android.gms.games.multiplayer;

public final class Multiplayer {
	public static final String EXTRA_INVITATION = "invitation";
	public static final String EXTRA_MIN_AUTOMATCH_PLAYERS = "min_automatch_players";
	public static final String EXTRA_MAX_AUTOMATCH_PLAYERS = "max_automatch_players";
}
