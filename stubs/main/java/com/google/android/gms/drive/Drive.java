// Stand-in for Google Play Games services (see README): in-process, in memory, for this game only.
package com.google.android.gms.drive;

public final class Drive {
	public static final Object API = new Object();
	public static final String SCOPE_APPFOLDER = "drive.appfolder";
}
