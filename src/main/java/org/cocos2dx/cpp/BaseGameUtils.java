package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/** Sign-in problems and simple dialogs. */
public class BaseGameUtils {

	/**
	 * Starts the failure's resolution for result under requestCode and answers whether it is
	 * showing. Without a resolution the fallback message is shown in a dialog.
	 */
	public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
			ConnectionResult result, int requestCode, String fallbackErrorMessage) {
		// Only a failure with a resolution starts a screen. Its answer reaches the activity's
		// onActivityResult under requestCode.
		if (result.hasResolution()) {
			try {
				result.startResolutionForResult(activity, requestCode);
				return true;
			} catch (IntentSender.SendIntentException e) {
				// The resolution could not be started, so the client tries to connect again.
				client.connect();
				return false;
			}
		}
		// Reached only when there is no resolution. A failed start retries the connection instead
		// and shows no dialog.
		makeSimpleDialog(activity, fallbackErrorMessage);
		return false;
	}

	/** Shows a dialog with the text and an OK button. */
	public static Dialog makeSimpleDialog(Activity activity, String text) {
		Dialog dialog = new AlertDialog.Builder(activity)
				.setMessage(text)
				.setNeutralButton(android.R.string.ok, null)
				.create();
		dialog.show();
		return dialog;
	}
}
