/*
 * Stand-in for the WeChat SDK (a sign-in and share service, not rebuilt here) and for an
 * installed WeChat app: a request is kept in lastReq and answered as the app does, by starting the
 * app's own <package>.wxapi.WXEntryActivity with the answer in the intent's extras.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.UUID;

public class WXAPIFactory {

	public static BaseReq lastReq;

	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				return true;
			}

			@Override
			public boolean isWXAppInstalled() {
				return true;
			}

			@Override
			public boolean isWXAppSupportAPI() {
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				lastReq = req;
				Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
						.putExtra("wx_errCode", BaseResp.ErrCode.ERR_OK)
						.putExtra("wx_transaction", req.transaction);
				if (req instanceof SendAuth.Req) {
					answer.putExtra("wx_code", UUID.randomUUID().toString())
							.putExtra("wx_state", ((SendAuth.Req) req).state);
				}
				context.startActivity(answer.putExtra("wx_auth", req instanceof SendAuth.Req));
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (!intent.hasExtra("wx_auth"))
					return false;
				BaseResp resp;
				if (intent.getBooleanExtra("wx_auth", false)) {
					SendAuth.Resp auth = new SendAuth.Resp();
					auth.code = intent.getStringExtra("wx_code");
					auth.state = intent.getStringExtra("wx_state");
					resp = auth;
				} else {
					resp = new SendMessageToWX.Resp();
				}
				resp.errCode = intent.getIntExtra("wx_errCode", 0);
				resp.transaction = intent.getStringExtra("wx_transaction");
				handler.onResp(resp);
				return true;
			}
		};
	}
}
