/*
 * Stand-in for the WeChat SDK (a sign-in and share service, not rebuilt here): the WeChat app's
 * answer to a request.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public interface ErrCode {
		int ERR_OK = 0;
	}

	public int errCode;
	public String transaction;
}
