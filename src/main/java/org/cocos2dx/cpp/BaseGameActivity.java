package org.cocos2dx.cpp;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Base of the game's activity. It owns the GameHelper that keeps the player signed in to Play Games
 * and receives the helper's sign-in events, which the subclass handles.
 */
public abstract class BaseGameActivity extends Cocos2dxActivity implements GameHelper.GameHelperListener {

	protected GameHelper mHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The helper is built only after the base activity exists, and before onStart first
		// connects it.
		super.onCreate(savedInstanceState);
		mHelper = new GameHelper(this, this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The client connects each time the activity starts and disconnects when it stops, so
		// sign-in events arrive only while it is started.
		mHelper.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		mHelper.onStop();
	}

	public GameHelper getGameHelper() {
		return mHelper;
	}

	// Connects the helper's client again when it is not connected.
	protected void reconnectClient() {
		if (!mHelper.getApiClient().isConnected()) {
			mHelper.getApiClient().connect();
		}
	}
}
