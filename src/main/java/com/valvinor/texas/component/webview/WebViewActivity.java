/*
 * An empty activity type that WeChat share calls carry along.
 */
package com.valvinor.texas.component.webview;

import android.app.Activity;

public class WebViewActivity extends Activity {
}
