// Stand-in for Google Play Games services (see README): in-process, in memory, for this game only.
package com.google.android.gms.games.snapshot;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.HashMap;
import java.util.Map;

/** Saved games, kept per player by unique name. This stand-in makes no conflicts. */
public class Snapshots {

	public static final String EXTRA_SNAPSHOT_METADATA = "com.google.android.gms.games.SNAPSHOT_METADATA";
	public static final String EXTRA_SNAPSHOT_NEW = "com.google.android.gms.games.SNAPSHOT_NEW";

	public static class OpenSnapshotResult extends Status {
		private final Snapshot snapshot;

		OpenSnapshotResult(int statusCode, Snapshot snapshot) {
			super(statusCode);
			this.snapshot = snapshot;
		}

		public Snapshot getSnapshot() {
			return snapshot;
		}

		public Snapshot getConflictingSnapshot() {
			return null;
		}

		public String getConflictId() {
			return null;
		}
	}

	public static class CommitSnapshotResult extends Status {
		CommitSnapshotResult(int statusCode) {
			super(statusCode);
		}
	}

	private final Map<String, Snapshot> saves = new HashMap<>();

	public PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String uniqueName, boolean createIfNotFound) {
		Snapshot saved = saves.get(Games.Players.getCurrentPlayerId(client) + "/" + uniqueName);
		if (saved == null && !createIfNotFound) {
			return new PendingResult<>(new OpenSnapshotResult(GamesStatusCodes.STATUS_SNAPSHOT_NOT_FOUND, null));
		}
		Snapshot opened = saved == null
				? new Snapshot(new SnapshotMetadata(uniqueName, 0, null), new byte[0])
				: new Snapshot(saved.getMetadata(), saved.getSnapshotContents().bytes);
		return new PendingResult<>(new OpenSnapshotResult(GamesStatusCodes.STATUS_OK, opened));
	}

	/** Stores the snapshot's contents with a new time. */
	public PendingResult<CommitSnapshotResult> commitAndClose(GoogleApiClient client, Snapshot snapshot,
			SnapshotMetadataChange change) {
		SnapshotMetadata old = snapshot.getMetadata();
		String description = change.description != null ? change.description : old.description;
		SnapshotMetadata metadata = new SnapshotMetadata(old.getUniqueName(), System.currentTimeMillis(), description);
		saves.put(Games.Players.getCurrentPlayerId(client) + "/" + old.getUniqueName(),
				new Snapshot(metadata, snapshot.getSnapshotContents().bytes));
		return new PendingResult<>(new CommitSnapshotResult(GamesStatusCodes.STATUS_OK));
	}

	public PendingResult<OpenSnapshotResult> resolveConflict(GoogleApiClient client, String conflictId, Snapshot snapshot) {
		commitAndClose(client, snapshot, SnapshotMetadataChange.EMPTY_CHANGE);
		return open(client, snapshot.getMetadata().getUniqueName(), true);
	}

	public Intent getSelectSnapshotIntent(GoogleApiClient client, String title, boolean allowAddButton,
			boolean allowDelete, int maxSnapshots) {
		return new Intent("com.google.android.gms.games.SHOW_SELECT_SNAPSHOT").putExtra("title", title);
	}
}
