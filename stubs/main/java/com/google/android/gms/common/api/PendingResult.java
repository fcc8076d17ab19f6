// Stand-in for Google Play Games services (see README): in-process, in memory, for this game only.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/** The service answers at once; a callback gets the result on the main thread. */
public class PendingResult<R> {

	private final R result;

	public PendingResult(R result) {
		this.result = result;
	}

	/**
	 * Never blocks; the library's can.
	 */
	public R await() {
		return result;
	}

	public void setResultCallback(ResultCallback<R> callback) {
		new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
	}
}
