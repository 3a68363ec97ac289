package com.valvinor.texas.component.webview;

import com.valvinor.texas.manager.WebViewManager;

/**
 * The banner's client: the same as the normal view's, but "Do:close" removes the banner.
 */
public class BannerWebClient extends TexasWebClient {
	@Override
	protected void removeView() {
		WebViewManager.removeBannerWebView();
	}
}
