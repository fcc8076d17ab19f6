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

/**
 * Saved games, kept per player by unique name. An opened save stays open until it is committed or
 * discarded; opening it again meanwhile answers a conflict between the stored save and the open one.
 */
public class Snapshots {

	public static final String EXTRA_SNAPSHOT_METADATA = "com.google.android.gms.games.SNAPSHOT_METADATA";
	public static final String EXTRA_SNAPSHOT_NEW = "com.google.android.gms.games.SNAPSHOT_NEW";

	public static class OpenSnapshotResult extends Status {
		private final Snapshot snapshot;
		private final Snapshot conflicting;
		private final String conflictId;

		OpenSnapshotResult(int statusCode, Snapshot snapshot, Snapshot conflicting, String conflictId) {
			super(statusCode);
			this.snapshot = snapshot;
			this.conflicting = conflicting;
			this.conflictId = conflictId;
		}

		public Snapshot getSnapshot() {
			return snapshot;
		}

		public Snapshot getConflictingSnapshot() {
			return conflicting;
		}

		public String getConflictId() {
			return conflictId;
		}
	}

	public static class CommitSnapshotResult extends Status {
		CommitSnapshotResult(int statusCode) {
			super(statusCode);
		}
	}

	private final Map<String, Snapshot> saves = new HashMap<>();
	private final Map<String, Snapshot> opened = new HashMap<>();

	private static String key(GoogleApiClient client, String uniqueName) {
		return Games.Players.getCurrentPlayerId(client) + "/" + uniqueName;
	}

	public synchronized PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String uniqueName,
			boolean createIfNotFound) {
		if (!client.isConnected()) {
			return new PendingResult<>(new OpenSnapshotResult(GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED, null, null, null));
		}
		String key = key(client, uniqueName);
		Snapshot saved = saves.get(key);
		if (saved == null && !createIfNotFound) {
			return new PendingResult<>(new OpenSnapshotResult(GamesStatusCodes.STATUS_SNAPSHOT_NOT_FOUND, null, null, null));
		}
		Snapshot snapshot = saved == null
				? new Snapshot(new SnapshotMetadata(uniqueName, 0, null), new byte[0])
				: new Snapshot(saved.getMetadata(), saved.getSnapshotContents().bytes);
		if (opened.containsKey(key)) {
			return new PendingResult<>(new OpenSnapshotResult(GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT, snapshot, opened.get(key), key));
		}
		opened.put(key, snapshot);
		return new PendingResult<>(new OpenSnapshotResult(GamesStatusCodes.STATUS_OK, snapshot, null, null));
	}

	/** Stores the snapshot's contents with a new time, and closes the save. */
	public synchronized PendingResult<CommitSnapshotResult> commitAndClose(GoogleApiClient client, Snapshot snapshot,
			SnapshotMetadataChange change) {
		SnapshotMetadata old = snapshot.getMetadata();
		String description = change.description != null ? change.description : old.description;
		SnapshotMetadata metadata = new SnapshotMetadata(old.getUniqueName(), System.currentTimeMillis(), description);
		String key = key(client, old.getUniqueName());
		saves.put(key, new Snapshot(metadata, snapshot.getSnapshotContents().bytes));
		opened.remove(key);
		return new PendingResult<>(new CommitSnapshotResult(GamesStatusCodes.STATUS_OK));
	}

	/** Closes the save and keeps what is stored. */
	public synchronized void discardAndClose(GoogleApiClient client, Snapshot snapshot) {
		opened.remove(key(client, snapshot.getMetadata().getUniqueName()));
	}

	/** Keeps the chosen snapshot and opens the save again. */
	public synchronized PendingResult<OpenSnapshotResult> resolveConflict(GoogleApiClient client, String conflictId, Snapshot snapshot) {
		// The conflictId argument is ignored here, unlike Play Games, which uses it to find the
		// conflict being resolved. The chosen snapshot is simply committed with no metadata
		// change, and then the save is opened again.
		commitAndClose(client, snapshot, SnapshotMetadataChange.EMPTY_CHANGE);
		return open(client, snapshot.getMetadata().getUniqueName(), true);
	}

	public Intent getSelectSnapshotIntent(GoogleApiClient client, String title, boolean allowAddButton,
			boolean allowDelete, int maxSnapshots) {
		// Only the title goes into the intent. The allowAddButton, allowDelete and maxSnapshots
		// arguments are ignored, unlike Play Games, whose save-selection screen is shaped by them.
		return new Intent("com.google.android.gms.games.SHOW_SELECT_SNAPSHOT").putExtra("title", title);
	}
}
