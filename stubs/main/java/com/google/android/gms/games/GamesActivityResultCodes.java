// Stand-in for Google Play Games services (see README): in-process, in memory, for this game only.
package com.google.android.gms.games;

public final class GamesActivityResultCodes {
	public static final int RESULT_LEFT_ROOM = 10005;
}
