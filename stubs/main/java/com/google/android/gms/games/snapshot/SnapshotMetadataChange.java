// Stand-in for Google Play Games services (see README): in-process, in memory, for this game only.
package com.google.android.gms.games.snapshot;

import android.graphics.Bitmap;

/** What a commit changes in a save's metadata besides its time; the cover image is not kept. */
public class SnapshotMetadataChange {

	public static final SnapshotMetadataChange EMPTY_CHANGE = new SnapshotMetadataChange();

	String description;

	public static class Builder {
		private final SnapshotMetadataChange change = new SnapshotMetadataChange();

		public Builder setCoverImage(Bitmap coverImage) {
			return this;
		}

		public Builder setDescription(String description) {
			change.description = description;
			return this;
		}

		public SnapshotMetadataChange build() {
			return change;
		}
	}
}
