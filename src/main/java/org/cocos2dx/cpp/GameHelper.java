package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/**
 * Keeps the game signed in to Play Games. It owns the client that the leaderboard and achievement
 * calls use, connects it while the activity is started and tells its listener whether the player is
 * signed in.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	/** Told each time sign-in succeeds or fails. */
	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	// The request code under which the sign-in screen is started.
	static final int RC_RESOLVE = 9001;

	private final GoogleApiClient mGoogleApiClient;
	private final GameHelperListener mListener;

	public GameHelper(Activity activity, GameHelperListener listener) {
		mListener = listener;
		// This helper takes both connection callbacks, so the listener hears of every connect and
		// every failure.
		mGoogleApiClient = new GoogleApiClient.Builder(activity)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(Games.API).addScope(Games.SCOPE_GAMES)
				.build();
	}

	public GoogleApiClient getApiClient() {
		return mGoogleApiClient;
	}

	public void onStart() {
		mGoogleApiClient.connect();
	}

	public void onStop() {
		// Unlike disconnect(), this does not tell the listener.
		mGoogleApiClient.disconnect();
	}

	/** Signs the player out. */
	public void disconnect() {
		mGoogleApiClient.disconnect();
		// The listener is told sign-in failed, so the game treats the player as signed out.
		mListener.onSignInFailed();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The player came back from the sign-in screen signed in.
		if (requestCode == RC_RESOLVE && resultCode == Activity.RESULT_OK) {
			// Any other result, such as a cancel, leaves the client disconnected and tells the
			// listener nothing.
			mGoogleApiClient.connect();
		}
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		mListener.onSignInSucceeded();
	}

	@Override
	public void onConnectionSuspended(int cause) {
		// Reconnects at once. Sign-in events follow as for a first connect.
		mGoogleApiClient.connect();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// The failure is only passed on. Starting the sign-in screen is left to the listener.
		mListener.onSignInFailed();
	}
}
