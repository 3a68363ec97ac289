/*
 * Stand-in for the Baidu single-player SDK (a billing service, not rebuilt here). It answers at
 * once: init succeeds, the exit dialog is confirmed, and the pay center answers unpaid (3011).
 * The last product asked for is kept in lastPay.
 */
package com.duoku.platform.single;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.DKCMMMData;
import com.duoku.platform.single.item.GamePropsInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class DKPlatform {

	private static final String TAG = "DKPlatform";
	private static DKPlatform instance;

	public GamePropsInfo lastPay;

	public static DKPlatform getInstance() {
		if (instance == null)
			instance = new DKPlatform();
		return instance;
	}

	public void init(Activity activity, boolean landscape, DKPlatformSettings.SdkMode mode, Object mmData,
			Object gbData, IDKSDKCallBack callback) {
		callback.onResponse("{\"function_code\":5001}");
	}

	public void bdgameInit(Activity activity, IDKSDKCallBack callback) {
		callback.onResponse("{\"function_code\":5001}");
	}

	public void bdgameExit(Activity activity, IDKSDKCallBack callback) {
		// Stands in for the exit dialog, answered as if the player confirmed.
		callback.onResponse("{\"function_code\":5002}");
	}

	public void invokePayCenterActivity(Activity activity, GamePropsInfo props, Object cmgbData,
			DKCMMMData mmData, Object ctData, Object extra, IDKSDKCallBack callback) {
		lastPay = props;
		Log.d(TAG, "invokePayCenterActivity " + props.id + " " + props.price + " " + props.userdata);
		JSONObject answer = new JSONObject();
		try {
			answer.put("function_status_code", 3011);
			answer.put("bd_order_status", "0");
			answer.put("bd_order_product_id", props.id);
			answer.put("bd_order_price", props.price);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		callback.onResponse(answer.toString());
	}

	public void stopSuspenstionService(Context context) {
		Log.d(TAG, "stopSuspenstionService");
	}

	public void pauseBaiduMobileStatistic(Context context) {
		Log.d(TAG, "pauseBaiduMobileStatistic");
	}

	public void resumeBaiduMobileStatistic(Context context) {
		Log.d(TAG, "resumeBaiduMobileStatistic");
	}
}
