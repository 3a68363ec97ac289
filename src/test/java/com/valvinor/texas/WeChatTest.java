/*
 * Tests WeChat login and sharing, from SdkInterfaceImpl's static entry points through to the Lua
 * callback. Each test reads the last request sent to WeChat from WXAPIFactory.lastReq. answer()
 * then runs WXEntryActivity with the intent WeChat started it with, and lua() reads what the Lua
 * function received. The static share calls go through a handler, so those tests run the main
 * looper before they read the request.
 */
package com.valvinor.texas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valvinor.texas.wxapi.WXEntryActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics let the thumbnails and shared images be encoded and decoded for real.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeChatTest extends GameTestCase {

	/** Runs WXEntryActivity with the answer that WeChat started it with. */
	private WXEntryActivity answer() {
		// The answer is the next activity started, and it must be WXEntryActivity.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
		// setup runs onCreate, which passes the intent to WeiXinAPICall and so reaches onResp.
		return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
	}

	private SendMessageToWX.Req sent(int scene) {
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
		assertEquals(scene, req.scene);
		return req;
	}

	@Test
	public void loginGivesLuaTheCode() {
		SdkInterfaceImpl.wechatLogin(11);
		assertEquals("snsapi_userinfo", ((SendAuth.Req) WXAPIFactory.lastReq).scope);
		// WXEntryActivity finishes after handling the login answer.
		assertTrue(answer().isFinishing());
		List<String> codes = lua(11);
		assertEquals(1, codes.size());
		// A non-empty code means the login succeeded. A failed login gives Lua "".
		assertFalse(codes.get(0).isEmpty());
	}

	private void shareWebPage(int scene, int func) {
		// The share is queued on a handler, so the looper runs before the request is read.
		idle();
		SendMessageToWX.Req req = sent(scene);
		assertEquals("Big win", req.message.title);
		assertEquals("A pair of aces", req.message.description);
		assertEquals("http://poker.example/hand/7", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		assertNotNull(req.message.thumbData);
		answer();
		// Exactly one callback, with "1" for a successful answer.
		assertEquals(List.of("1"), lua(func));
	}

	@Test
	public void shareToTimeline() {
		SdkInterfaceImpl.shareWechatToTimeline("http://poker.example/hand/7", "icon.png", "Big win", "A pair of aces", 12);
		shareWebPage(SendMessageToWX.Req.WXSceneTimeline, 12);
	}

	@Test
	public void shareToFriends() {
		SdkInterfaceImpl.shareWeChatToFriends("http://poker.example/hand/7", "icon.png", "Big win", "A pair of aces", 13);
		shareWebPage(SendMessageToWX.Req.WXSceneSession, 13);
	}

	@Test
	public void shareImageToChatOrTimeline() throws Exception {
		File image = new File(activity.getCacheDir(), "mtt.png");
		try (FileOutputStream out = new FileOutputStream(image)) {
			// A 400x200 PNG, twice as wide as it is tall.
			Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// In this test, type 10 sends to a chat and type 11 to the timeline.
		SdkInterfaceImpl.share_mtt_info(image.getPath(), image.getPath(), 10, 14);
		idle();
		SendMessageToWX.Req req = sent(SendMessageToWX.Req.WXSceneSession);
		byte[] imageData = ((WXImageObject) req.message.mediaObject).imageData;
		// The full image is sent unscaled, at its width of 400.
		assertEquals(400, BitmapFactory.decodeByteArray(imageData, 0, imageData.length).getWidth());
		Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
		assertEquals(150, thumb.getWidth());
		// The 2:1 image gives a square 150x150 thumbnail, so it was cut to shape rather than
		// fitted inside the square.
		assertEquals(150, thumb.getHeight());
		answer();
		assertEquals(List.of("1"), lua(14));

		SdkInterfaceImpl.share_mtt_info(image.getPath(), image.getPath(), 11, 15);
		idle();
		sent(SendMessageToWX.Req.WXSceneTimeline);
	}

	@Test
	public void webPageShareThenCallback() throws Exception {
		String base = serve(200, "ok");
		// A page call: url is kept as given, text and desc are percent-decoded, and cb_params is
		// kept for the callback. No web view is needed.
		AppActivity.sdkInterface.handleSDKCase("Do:shareWechat", "Do:shareWechat|url:http://poker.example/hand/7"
				+ "|text:Big%20win|desc:A%20pair%20of%20aces|cb_params:abc", null);
		// Read without idling, because this path sends the request to WeChat directly.
		SendMessageToWX.Req req = sent(SendMessageToWX.Req.WXSceneTimeline);
		assertEquals("Big win", req.message.title);
		assertEquals("A pair of aces", req.message.description);
		assertEquals("http://poker.example/hand/7", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		SdkInterfaceImpl.android_web_wechat_share(base + "/shared?p=");
		// The callback url gets cb_params appended: the base url plus "/shared?p=" plus "abc".
		assertEquals("/shared?p=abc", requests.poll(5, TimeUnit.SECONDS).split("\n")[0]);
	}
}
