// Stand-in for Google Play Games services (see README): in-process, in memory, for this game only.
package com.google.android.gms.games.snapshot;

import java.io.IOException;

/** An opened save: its metadata and a copy of its bytes. */
public class Snapshot {

	public static class Contents {
		byte[] bytes;

		public boolean writeBytes(byte[] content) {
			bytes = content.clone();
			return true;
		}

		public byte[] readFully() throws IOException {
			return bytes.clone();
		}
	}

	private final SnapshotMetadata metadata;
	private final Contents contents = new Contents();

	Snapshot(SnapshotMetadata metadata, byte[] bytes) {
		this.metadata = metadata;
		contents.bytes = bytes.clone();
	}

	public SnapshotMetadata getMetadata() {
		return metadata;
	}

	public Contents getSnapshotContents() {
		return contents;
	}
}
