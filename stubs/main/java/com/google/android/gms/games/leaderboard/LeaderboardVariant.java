// Stand-in for Google Play Games services (see README): in-process, in memory, for this game only.
package com.google.android.gms.games.leaderboard;

/** The time span and collection of a board's scores. */
public interface LeaderboardVariant {
	int TIME_SPAN_ALL_TIME = 2;
	int COLLECTION_PUBLIC = 0;
}
