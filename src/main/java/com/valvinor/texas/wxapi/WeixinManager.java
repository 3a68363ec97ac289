package com.valvinor.texas.wxapi;

import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.valvinor.texas.sns.weixin.WeiXinAPICall;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;

/**
 * WeChat login: the Lua callback gets the auth code, or "" when the login failed.
 */
public class WeixinManager {
	private static int loginCallback = 0;

	public static void loginWX(int callback) {
		loginCallback = callback;
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "texas_wx_login";
		WeiXinAPICall.getInstance().getApi().sendReq(req);
	}

	/**
	 * WXEntryActivity hands WeChat's answer to the login here.
	 */
	public static void onLoginResp(SendAuth.Resp resp) {
		Log.v("WECHAT", "login errCode " + resp.errCode);
		final String code = resp.errCode == BaseResp.ErrCode.ERR_OK ? resp.code : "";
		final int callback = loginCallback;
		((Cocos2dxActivity) AppActivity.context).runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, code);
			}
		});
	}
}
