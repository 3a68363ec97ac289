/*
 * Stand-in for the Baidu single-player SDK (a billing service, not rebuilt here): the callback
 * through which the platform answers, with a JSON string.
 */
package com.duoku.platform.single.callback;

public interface IDKSDKCallBack {
	void onResponse(String sRet);
}
