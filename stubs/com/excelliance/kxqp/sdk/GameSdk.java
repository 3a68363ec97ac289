/*
 * Stand-in for the update service's SDK (not rebuilt here): it answers every query with 0, no
 * update.
 */
package com.excelliance.kxqp.sdk;

import android.app.Activity;

public class GameSdk {
	public static void queryUpdate(Activity activity, IQueryUpdateCallback callback) {
		callback.onUpdateResult(0);
	}
}
