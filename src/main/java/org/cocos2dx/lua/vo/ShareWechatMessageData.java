package org.cocos2dx.lua.vo;

import com.valvinor.texas.component.webview.WebViewActivity;

/**
 * One WeChat share, queued by the static share methods of SdkInterfaceImpl for its handler.
 */
public class ShareWechatMessageData {
	public int sLoginType;
	public int sRequestType;
	public int luaFunc;
	public String sShareURL;
	public String sPhotoName;
	public String sTitle;
	public String sDescription;
	public WebViewActivity sWebViewActivity;
}
