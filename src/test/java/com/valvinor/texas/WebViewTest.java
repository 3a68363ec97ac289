/*
 * Checks how AppActivity.showWebView and WebViewManager place, reuse and remove the single game
 * WebView, using Robolectric shadows to drive its WebViewClient. The view's callbacks are checked
 * through lua(id), with the last three showWebView arguments read as the close and page-finished
 * callback ids. The second test's last show argument of 1 marks a banner whose links load in place
 * and can share.
 */
package com.valvinor.texas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valvinor.texas.manager.WebViewManager;

import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;

public class WebViewTest extends GameTestCase {

	/**
	 * Asserts exactly one WebView under the decor view, so a leaked duplicate fails here.
	 */
	private WebView onlyWebView() {
		List<WebView> views = find(activity.getWindow().getDecorView(), WebView.class);
		assertEquals(1, views.size());
		return views.get(0);
	}

	@Test
	public void normalWebViewShowsReloadsAndCloses() {
		AppActivity.showWebView("http://poker.example/news", 10, 20, 200, 100, 0, 21, 22);
		WebView view = onlyWebView();
		assertEquals("http://poker.example/news", shadowOf(view).getLastLoadedUrl());
		LinearLayout.LayoutParams box = (LinearLayout.LayoutParams) view.getLayoutParams();
		assertEquals(10, box.leftMargin);
		// The y argument counts from the screen bottom: with y 20 and height 100, the top margin
		// is screenHeight minus 120.
		assertEquals(AppActivity.screenHeight - 20 - 100, box.topMargin);
		assertEquals(200, box.width);

		WebViewClient client = shadowOf(view).getWebViewClient();
		client.onPageFinished(view, "http://poker.example/news");
		assertEquals(List.of("http://poker.example/news"), lua(22));

		AppActivity.showWebView("http://poker.example/rank", 10, 20, 200, 100, 0, 21, 22);
		// A second show while one is open reloads the same view instead of adding another.
		assertEquals(view, onlyWebView());
		assertEquals("http://poker.example/rank", shadowOf(view).getLastLoadedUrl());

		// A "Do:close" link is consumed, removes the view and fires the close callback 21 once.
		assertTrue(client.shouldOverrideUrlLoading(view, "Do:close"));
		assertTrue(find(activity.getWindow().getDecorView(), WebView.class).isEmpty());
		assertEquals(1, lua(21).size());
	}

	@Test
	public void bannerGoesBackSharesAndIsRemoved() {
		AppActivity.showWebView("http://poker.example/banner", 0, 0, 300, 80, 1, 31, 32);
		WebView view = onlyWebView();
		WebViewManager.goBack(33);
		// With no history, goBack reports "0" to callback 33 instead of navigating.
		assertEquals(List.of("0"), lua(33));
		WebViewClient client = shadowOf(view).getWebViewClient();
		assertTrue(client.shouldOverrideUrlLoading(view, "http://poker.example/banner/2"));
		assertEquals("http://poker.example/banner/2", shadowOf(view).getLastLoadedUrl());
		// ShadowWebView keeps no history of its own: the first page stands behind the second.
		shadowOf(view).setCanGoBack(true);
		WebViewManager.goBack(34);
		assertEquals(List.of("1"), lua(34));
		assertEquals(1, shadowOf(view).getGoBackInvocations());

		// The fields split on '|' and ':'; text is percent-decoded, so "Big%20win" becomes the
		// title "Big win", and a banner share targets the timeline.
		assertTrue(client.shouldOverrideUrlLoading(view,
				"Do:shareWechat|url:http://poker.example/hand/7|text:Big%20win|desc:Aces"));
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		assertEquals("Big win", req.message.title);

		WebViewManager.removeBannerWebView();
		assertTrue(find(activity.getWindow().getDecorView(), WebView.class).isEmpty());
	}
}
