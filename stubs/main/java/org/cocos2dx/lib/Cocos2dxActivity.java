// Stand-in for the cocos2d-x engine's activity. The engine, its GL view and renderer are not rebuilt:
// the main looper stands in for the GL thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {

	public void runOnGLThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
