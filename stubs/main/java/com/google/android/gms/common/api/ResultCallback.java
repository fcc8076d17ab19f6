// Stand-in for Google Play Games services (see README): in-process, in memory, for this game only.
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
	void onResult(R result);
}
