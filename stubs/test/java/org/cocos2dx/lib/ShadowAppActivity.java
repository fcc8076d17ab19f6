// Stand-in for the native C++ game (AppActivity's native methods), which is not here and is not
// rebuilt: under Robolectric each native call writes one log line under the tag NativeGame.
package org.cocos2dx.lib;

import android.util.Log;

import org.cocos2dx.cpp.AppActivity;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@Implements(AppActivity.class)
public class ShadowAppActivity extends ShadowActivity {

	public static final String TAG = "NativeGame";

	@Implementation
	protected static void callCppCallback() {
		Log.i(TAG, "callCppCallback");
	}

	@Implementation
	protected void toCppSendCloudSaveData(byte[] data) {
		Log.i(TAG, "toCppSendCloudSaveData " + Arrays.toString(data));
	}

	@Implementation
	protected void toCppCheckBugReward(String name) {
		Log.i(TAG, "toCppCheckBugReward " + name);
	}

	@Implementation
	protected void viewDisconnectAndGoResultToBattleLayerWin() {
		Log.i(TAG, "viewDisconnectAndGoResultToBattleLayerWin");
	}

	@Implementation
	protected void viewDisconnectAndGoResultToBattleLayerLose() {
		Log.i(TAG, "viewDisconnectAndGoResultToBattleLayerLose");
	}

	@Implementation
	protected void toCppSendMsgRealtime(byte[] data) {
		Log.i(TAG, "toCppSendMsgRealtime " + Arrays.toString(data));
	}

	@Implementation
	protected void natRunDummyVsBattle() {
		Log.i(TAG, "natRunDummyVsBattle");
	}

	@Implementation
	protected int getVsReadyDataFromBattleReadyLayer() {
		Log.i(TAG, "getVsReadyDataFromBattleReadyLayer");
		return 0;
	}
}
