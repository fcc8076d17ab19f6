// Stand-in for Google Play Games services (see README): in-process, in memory, for this game only.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.google.android.gms.games.snapshot.Snapshots;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The services' entry points. State lives for the process, shared by every client, kept per player. */
public final class Games {

	public static final Object API = new Object();
	public static final String SCOPE_GAMES = "games";
	public static final String EXTRA_PLAYER_IDS = "players";

	public static final PlayersApi Players = new PlayersApi();
	public static final Leaderboards Leaderboards = new Leaderboards();
	public static final AchievementsApi Achievements = new AchievementsApi();
	public static final Snapshots Snapshots = new Snapshots();
	public static final RealTimeMultiplayer RealTimeMultiplayer = new RealTimeMultiplayer();
	// Invitations are kept by the same service as the rooms they invite to.
	public static final RealTimeMultiplayer Invitations = RealTimeMultiplayer;

	public static final class PlayersApi {
		public Player getCurrentPlayer(GoogleApiClient client) {
			return new Player(client.getAccount());
		}

		/**
		 * A signed-out client gives "player-null" here, while the library throws
		 * IllegalStateException when the client is not connected.
		 */
		public String getCurrentPlayerId(GoogleApiClient client) {
			return "player-" + client.getAccount();
		}
	}

	public static final class AchievementsApi {
		private final Map<String, Integer> steps = new HashMap<>();
		private final Set<String> unlocked = new HashSet<>();

		public void increment(GoogleApiClient client, String id, int numSteps) {
			int total = steps.merge(Players.getCurrentPlayerId(client) + "/" + id, numSteps, Integer::sum);
			Log.i("PlayGames", "achievement " + id + ": " + total + " steps");
		}

		public void unlock(GoogleApiClient client, String id) {
			unlocked.add(Players.getCurrentPlayerId(client) + "/" + id);
			Log.i("PlayGames", "achievement " + id + ": unlocked");
		}

		public Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
		}
	}
}
