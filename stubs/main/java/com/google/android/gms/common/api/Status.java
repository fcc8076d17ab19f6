// Stand-in for Google Play Games services (see README): in-process, in memory, for this game only.
package com.google.android.gms.common.api;

import com.google.android.gms.games.GamesStatusCodes;

/** A call's outcome; each result is its own status. */
public class Status {

	private final int statusCode;

	public Status(int statusCode) {
		this.statusCode = statusCode;
	}

	public Status getStatus() {
		return this;
	}

	public int getStatusCode() {
		return statusCode;
	}

	/**
	 * Library's isSuccess also accepts negatives.
	 */
	public boolean isSuccess() {
		return statusCode == GamesStatusCodes.STATUS_OK;
	}
}
