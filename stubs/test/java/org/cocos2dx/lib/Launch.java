// The start: Android launches AppActivity, here under Robolectric, and its log goes to standard output.
// Run it with: mvn -q test -Dtest=Launch -Dgms.account=<player>
package org.cocos2dx.lib;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() {
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(AppActivity.class).create().start().resume();
		// The sign-in answers on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
