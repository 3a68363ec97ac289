/*
 * Stand-in for the WeChat SDK (a sign-in and share service, not rebuilt here): app data for a
 * share.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXAppExtendObject {
	public String extInfo;
}
