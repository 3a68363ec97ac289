/*
 * Stand-in for the Getui push service (a server-driven service, not rebuilt here). initialize
 * makes this install's client id and tells the app, as the service does once registered; the
 * payload and tag broadcasts come from the service, and tests send them as it would.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class PushManager {

	/** The action of the service's broadcasts to the app. */
	public static final String ACTION = "com.igexin.sdk.action.PUSH";

	private static PushManager instance;
	private String clientId;

	public static PushManager getInstance() {
		if (instance == null)
			instance = new PushManager();
		return instance;
	}

	public void initialize(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("igexin", Context.MODE_PRIVATE);
		clientId = prefs.getString("clientid", null);
		if (clientId == null) {
			clientId = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("clientid", clientId).commit();
		}
		Intent intent = new Intent(ACTION).setPackage(context.getPackageName()).putExtra("action", 10002);
		context.sendBroadcast(intent);
	}

	public String getClientid(Context context) {
		return clientId;
	}

	public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
		Log.d("PushManager", "sendFeedbackMessage " + taskid + " " + messageid + " " + actionid);
		return taskid != null && messageid != null;
	}
}
