/*
 * Stand-in for the QQ open platform helper (a sign-in and share service, not rebuilt here): it
 * only logs that it was prepared.
 */
package com.tencent.utils;

import android.app.Activity;
import android.util.Log;

public class QQOpenRequests {
	public QQOpenRequests(Activity activity) {
	}

	public void prepare() {
		Log.d("QQOpenRequests", "prepare");
	}
}
