// Stand-in for Google Play Games services (see README): in-process, in memory, for this game only.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;

/** A client signs in as the account that the system property gms.account names when it connects. */
public class GoogleApiClient {

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder {
		private final GoogleApiClient client = new GoogleApiClient();

		public Builder(Context context) {
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			client.callbacks = callbacks;
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			client.failedListener = listener;
			return this;
		}

		/**
		 * Ignored here; the library's build throws unless at least one API was added.
		 */
		public Builder addApi(Object api) {
			return this;
		}

		public Builder addScope(String scope) {
			return this;
		}

		public GoogleApiClient build() {
			return client;
		}
	}

	private ConnectionCallbacks callbacks;
	private OnConnectionFailedListener failedListener;
	private String account;

	public void connect() {
		if (account != null) {
			return;
		}
		String name = System.getProperty("gms.account");
		Handler main = new Handler(Looper.getMainLooper());
		if (name == null || name.isEmpty()) {
			main.post(() -> failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED)));
			return;
		}
		account = name;
		// An invitation that waits for the player comes in the hint, as when the game is opened from it.
		Invitation invitation = Games.RealTimeMultiplayer.waitingInvitation(Games.Players.getCurrentPlayerId(this));
		Bundle hint = null;
		if (invitation != null) {
			hint = new Bundle();
			hint.putParcelable(Multiplayer.EXTRA_INVITATION, invitation);
		}
		Bundle connectionHint = hint;
		main.post(() -> callbacks.onConnected(connectionHint));
	}

	public boolean isConnected() {
		return account != null;
	}

	public void disconnect() {
		account = null;
	}

	/** The signed-in account, or null. */
	public String getAccount() {
		return account;
	}
}
