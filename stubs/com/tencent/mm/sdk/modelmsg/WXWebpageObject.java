/*
 * Stand-in for the WeChat SDK (a sign-in and share service, not rebuilt here): a shared web page.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
	public String webpageUrl;
}
