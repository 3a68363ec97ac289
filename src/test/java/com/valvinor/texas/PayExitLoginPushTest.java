/*
 * Tests for payment, the back key, guest login and push, calling SdkInterfaceImpl's static
 * handlers directly. The payment tests serve an order id from the local server and use await until
 * the pay platform records a pay. Pay answers are fed straight into RechargeCallback.onResponse
 * and checked by toast count, toast text and log lines.
 */
package com.valvinor.texas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;

import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.item.GamePropsInfo;
import com.igexin.sdk.PushManager;
import com.valvinor.texas.manager.PushReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PayExitLoginPushTest extends GameTestCase {

	@Test
	public void orderGoesToThePayCenter() throws Exception {
		// Cleared first so that await waits for this test's pay and not for one left over from an
		// earlier test.
		DKPlatform.getInstance().lastPay = null;
		String base = serve(200, "123");
		// The server's body, 123, becomes the userdata of the pay request.
		SdkInterfaceImpl.androidOrderHandler("", base + "/order", "1", 10, "100 chips", 0, 5);
		await(() -> DKPlatform.getInstance().lastPay != null);
		GamePropsInfo props = DKPlatform.getInstance().lastPay;
		assertEquals("4826", props.id);
		assertEquals("10", props.price);
		assertEquals("123", props.userdata);
		assertEquals("qpfangshua", props.thirdPay);
		assertEquals("购买失败", ShadowToast.getTextOfLatestToast());

		DKPlatform.getInstance().lastPay = null;
		// Emptied so that the poll below sees only the request for the common pay.
		requests.clear();
		SdkInterfaceImpl.texasPayHandler(base + "/common");
		await(() -> DKPlatform.getInstance().lastPay != null);
		assertEquals("123", DKPlatform.getInstance().lastPay.userdata);
		assertTrue(requests.poll(1, TimeUnit.SECONDS).startsWith("/common\n"));
	}

	@Test
	public void failedOrderServerShowsItsToast() throws Exception {
		List<Throwable> thrown = new ArrayList<>();
		// Collects exceptions from every thread, so a crash on the worker thread after the 500
		// response fails the test instead of going unseen.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
		try {
			String base = serve(500, "down");
			SdkInterfaceImpl.androidOrderHandler("", base + "/order", "1", 10, "100 chips", 0, 5);
			await(() -> "支付请求失败".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals("支付请求失败", ShadowToast.getTextOfLatestToast());
			// Gives the worker thread time to throw after the toast has been shown.
			Thread.sleep(200);
			assertEquals(List.of(), thrown);
		} finally {
			// Restored even if the test fails, so later tests keep the default handler.
			Thread.setDefaultUncaughtExceptionHandler(null);
		}
	}

	private void payAnswer(int code, String toast, String log) throws Exception {
		// The toast count before the answer. A null toast means the answer must not add one.
		int toasts = ShadowToast.shownToastCount();
		SdkInterfaceImpl.RechargeCallback.onResponse(new JSONObject().put("function_status_code", code)
				.put("bd_order_product_id", "4826").toString());
		assertEquals(toast == null ? toasts : toasts + 1, ShadowToast.shownToastCount());
		if (toast != null)
			assertEquals(toast, ShadowToast.getTextOfLatestToast());
		if (log != null)
			assertTrue(logged("process", log));
	}

	@Test
	public void eachPayStatusGivesItsOwnAnswer() throws Exception {
		// Codes 3011 to 3015 each give a toast or a log line. The unmatched code 3999 gets a toast
		// of its own.
		payAnswer(3011, "购买失败", null);
		payAnswer(3012, null, "取消支付");
		payAnswer(3013, "购买出现异常", null);
		payAnswer(3014, null, "支付中心关闭");
		payAnswer(3015, "用户透传数据不合法", null);
		payAnswer(3999, "未知情况", null);
	}

	@Test
	public void backKeyExitsAfterTheDialog() {
		// Returns "true" at once. The activity finishes only after the main looper has run the
		// exit.
		assertEquals("true", SdkInterfaceImpl.luaPressBack());
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void guestLoginAnswersLua() throws Exception {
		SdkInterfaceImpl.texasThirdPartyLoginHandle(7);
		idle();
		List<String> answers = lua(7);
		assertEquals(1, answers.size());
		// Guest login calls the Lua function exactly once, with JSON whose success field is "1".
		assertEquals("1", new JSONObject(answers.get(0)).getString("success"));
	}

	@Test
	public void pushKeepsClientIdAndAcknowledgesPayloads() {
		// Lets push registration deliver the client id before the stored id is checked.
		idle();
		SharedPreferences data = activity.getSharedPreferences(PushReceiver.POKER_LOCAL_DATA, 0);
		assertEquals(PushManager.getInstance().getClientid(activity), data.getString(PushReceiver.PUSH_CLIENT_ID, null));
		activity.sendBroadcast(new Intent(PushManager.ACTION).setPackage(activity.getPackageName())
				.putExtra("action", 10001).putExtra("payload", "hello".getBytes())
				.putExtra("taskid", "task-1").putExtra("messageid", "message-1"));
		idle();
		assertTrue(logged("PushManager", "sendFeedbackMessage task-1 message-1 90001"));
	}
}
