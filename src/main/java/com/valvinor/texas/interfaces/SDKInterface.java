package com.valvinor.texas.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

/**
 * What AppActivity and the web clients hand to the SDK layer: the start, the activity's lifecycle,
 * the back key, activity results and the calls that web pages make.
 */
public interface SDKInterface {
	void initHandler();

	void initInterface(Activity activity);

	void onStart(Activity activity);

	void onResume(Activity activity);

	void onPause(Activity activity);

	void onStop(Activity activity);

	void onRestart(Activity activity);

	void onDestroy(Activity activity);

	void onNewIntent(Intent intent);

	boolean onPressBack();

	void activityResultHandler(int requestCode, int resultCode, Intent data);

	void handleSDKCase(String methodName, String url, WebView webView);
}
