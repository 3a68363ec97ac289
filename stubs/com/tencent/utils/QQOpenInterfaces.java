/*
 * Stand-in for the QQ open platform helper (a sign-in and share service, not rebuilt here): it
 * only logs the activity results handed to it.
 */
package com.tencent.utils;

import android.content.Intent;
import android.util.Log;

public class QQOpenInterfaces {
	private static QQOpenInterfaces instance;

	public static QQOpenInterfaces shareInterface() {
		if (instance == null)
			instance = new QQOpenInterfaces();
		return instance;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("QQOpenInterfaces", "onActivityResult " + requestCode + " " + resultCode);
	}
}
