/*
 * Stand-in for the WeChat SDK (a sign-in and share service, not rebuilt here): a request sent to
 * the WeChat app.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	public String transaction;
}
