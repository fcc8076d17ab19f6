package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

/**
 * Started over the game's other screens. With exiting set it ends the game; otherwise it brings
 * AppActivity back to the front, closing what stands over it.
 */
public class MainActivity extends Activity {

	/**
	 * Static, so it lasts for the process until reset.
	 */
	public static boolean exiting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (exiting) {
			// Closes every activity of the task first. Then the process is killed, so nothing runs
			// after it.
			finishAffinity();
			Process.killProcess(Process.myPid());
		} else {
			Intent intent = new Intent(this, AppActivity.class);
			// CLEAR_TOP closes the activities above the running AppActivity, and SINGLE_TOP reuses
			// it instead of creating another.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			// Finishing keeps this screen out of the back stack.
			finish();
		}
	}
}
