/*
 * Starts WeChat shares and receives WeChat's answers. ShowWeiXinSendRequestView sets up the shared
 * WeiXinAPICall instance, keeps the share's Lua function in a static field and sends the request.
 * When WeChat comes back, onCreate or onNewIntent hands the intent to WeiXinAPICall, with this
 * activity as the event handler. onResp sends login answers to WeixinManager and reports share
 * answers to Lua on the GL thread.
 */
package com.valvinor.texas.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.valvinor.texas.component.webview.WebViewActivity;
import com.valvinor.texas.sns.weixin.WeiXinAPICall;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;

/**
 * The activity that WeChat starts with its answers. A login answer goes to WeixinManager; a share
 * answer calls the Lua function of the last share with "1" on success and "0" otherwise.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	/**
	 * 0 means no share is waiting for an answer. A newer share overwrites this value, so only the
	 * latest share's function is called.
	 */
	private static int shareLuaFunc = 0;

	public static void ShowWeiXinSendRequestView(int loginType, String shareURL, WebViewActivity webViewActivity,
			int requestType, Activity context, String photoName, String title, String description, int luaFunc) {
		WeiXinAPICall call = WeiXinAPICall.getInstance();
		call.setShareParams(loginType, shareURL);
		call.setSharePhotoName(photoName);
		call.setWebViewActivity(webViewActivity);
		// Set before the request goes out, because the answer arrives in a new activity instance
		// that can only reach static state.
		shareLuaFunc = luaFunc;
		call.handler_weixin_request(requestType, context, title, description);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WeiXinAPICall.getInstance().handlerIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The activity can be reused, so this replaces the old intent and later getIntent calls
		// see the new answer.
		setIntent(intent);
		WeiXinAPICall.getInstance().handlerIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp instanceof SendAuth.Resp) {
			WeixinManager.onLoginResp((SendAuth.Resp) resp);
		} else if (shareLuaFunc != 0) {
			// Copied to a final local because the Runnable runs later on the GL thread.
			final int func = shareLuaFunc;
			final String result = resp.errCode == BaseResp.ErrCode.ERR_OK ? "1" : "0";
			((Cocos2dxActivity) AppActivity.context).runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(func, result);
				}
			});
		}
		// Runs for both login and share answers, so the activity never stays on screen.
		finish();
	}
}
