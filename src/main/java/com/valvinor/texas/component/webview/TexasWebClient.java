package com.valvinor.texas.component.webview;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.valvinor.texas.manager.WebViewManager;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;

/**
 * The client of the normal web view. A page calls the game with a url of the form
 * "Do:method|key:value|...": "Do:close" closes the view, any other method goes to the SDK layer.
 */
public class TexasWebClient extends WebViewClient {
	public int luaCloseViewFunc = 0;
	public int luaShowViewFunc = 0;
	public Activity context;
	public ProgressBar progressBar;

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		progressBar.setVisibility(View.GONE);
		callLua(luaShowViewFunc, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("Do:")) {
			String method = url.split("\\|")[0];
			if ("Do:close".equals(method)) {
				removeView();
				callLua(luaCloseViewFunc, url);
			} else {
				AppActivity.sdkInterface.handleSDKCase(method, url, view);
			}
		} else {
			view.loadUrl(url);
		}
		return true;
	}

	protected void removeView() {
		WebViewManager.removeNormalWebView();
	}

	private void callLua(final int func, final String value) {
		if (func != 0) {
			((Cocos2dxActivity) context).runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(func, value);
				}
			});
		}
	}
}
