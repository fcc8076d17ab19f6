// Stand-in for Google Play Games services (see README): in-process, in memory, for this game only.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.HashMap;
import java.util.Map;

/** Keeps each player's best score on each board. */
public class Leaderboards {

	public static class Score {
		private final long rawScore;

		Score(long rawScore) {
			this.rawScore = rawScore;
		}

		public long getRawScore() {
			return rawScore;
		}
	}

	public static class LoadPlayerScoreResult extends Status {
		private final Score score;

		LoadPlayerScoreResult(int statusCode, Score score) {
			super(statusCode);
			this.score = score;
		}

		public Score getScore() {
			return score;
		}
	}

	private final Map<String, Long> best = new HashMap<>();

	public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
		best.merge(Games.Players.getCurrentPlayerId(client) + "/" + leaderboardId, score, Math::max);
	}

	/**
	 * This stub ignores span and leaderboardCollection and keeps one best score per player and
	 * board, whereas Play Games loads the score for the requested time span and collection.
	 */
	public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client,
			String leaderboardId, int span, int leaderboardCollection) {
		Long score = best.get(Games.Players.getCurrentPlayerId(client) + "/" + leaderboardId);
		return new PendingResult<>(score == null
				? new LoadPlayerScoreResult(GamesStatusCodes.STATUS_NETWORK_ERROR_NO_DATA, null)
				: new LoadPlayerScoreResult(GamesStatusCodes.STATUS_OK, new Score(score)));
	}

	public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
		return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES").putExtra("leaderboard", leaderboardId);
	}
}
