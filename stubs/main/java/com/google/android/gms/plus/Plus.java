// Stand-in for Google Play Games services (see README): in-process, in memory, for this game only.
package com.google.android.gms.plus;

public final class Plus {
	public static final Object API = new Object();
	public static final String SCOPE_PLUS_LOGIN = "plus.login";
}
