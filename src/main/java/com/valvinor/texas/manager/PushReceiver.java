/*
 * Receives push SDK broadcasts and dispatches on the integer "action" extra. A pass-through
 * message is acknowledged back to the push service and its payload is logged. A client ID event
 * stores the ID in private SharedPreferences. A tag-setting result is turned into a readable
 * message and logged. saveClientId is the only step that keeps state, and it writes into the
 * PokerLocalData file, where the value outlives the receiver and app restarts.
 */
package com.valvinor.texas.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.igexin.sdk.PushManager;

public class PushReceiver extends BroadcastReceiver {
    /**
     * Key of the stored client ID inside the POKER_LOCAL_DATA preferences file.
     */
    public static String PUSH_CLIENT_ID = "push_client_id";
    /**
     * Name of the private SharedPreferences file that saveClientId writes to.
     */
    public static String POKER_LOCAL_DATA = "PokerLocalData";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));
        Log.e("GetuiSdkDemo", "PUSH_CLIENT_ID==" + PUSH_CLIENT_ID);
        Log.e("GetuiSdkDemo", "PUSH_CLIENT_ID==" + bundle.getInt("action"));

        // Any action code not handled below falls to default and is ignored.
        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");

                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");

                // 第三方回执调用接口
                boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
                System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));

                if (payload != null) {
                    // Decodes the bytes with the platform default charset.
                    String data = new String(payload);
                    Log.d("GetuiSdkDemo", "Got Payload:" + data);
                }
                break;
            case 10002:
                // 获取ClientID(CID)
                String cid = PushManager.getInstance().getClientid(context);
                // A null client ID is only logged and nothing is saved, so any ID stored earlier
                // stays in place.
                if (cid == null) {
                    Log.e("PushConsts.GET_CLIENTID" + "----", "kong");
                } else {
                    Log.e("PushConsts.GET_CLIENTID", cid);
                    saveClientId(context, cid);
                }
                break;

            case 10009:
                String sn = bundle.getString("sn");
                String code = bundle.getString("code");

                String text = "设置标签失败, 未知异常";
                // The code extra arrives as a string and is parsed to an int; a code that is not
                // listed, such as 20007, keeps the default unknown-error text.
                switch (Integer.valueOf(code)) {
                    case 0:
                        text = "设置标签成功";
                        break;
                    case 20001:
                        text = "设置标签失败, tag数量过大, 最大不能超过200个";
                        break;
                    case 20002:
                        text = "设置标签失败, 频率过快, 两次间隔应大于1s";
                        break;
                    case 20003:
                        text = "设置标签失败, 标签重复";
                        break;
                    case 20004:
                        text = "设置标签失败, 服务未初始化成功";
                        break;
                    case 20005:
                        text = "设置标签失败, 未知异常";
                        break;
                    case 20006:
                        text = "设置标签失败, tag 为空";
                        break;
                    case 20008:
                        text = "还未登陆成功";
                        break;
                    case 20009:
                        text = "该应用已经在黑名单中,请联系售后支持!";
                        break;
                    case 20010:
                        text = "已存 tag 超过限制";
                        break;
                    default:
                        break;
                }
                Log.d("GetuiSdkDemo", "settag result sn = " + sn + ", code = " + code);
                Log.d("GetuiSdkDemo", "settag result sn = " + text);
                break;
            default:
                break;
        }
    }

    /**
     * Stores cid under PUSH_CLIENT_ID, replacing any earlier value.
     */
    public static void saveClientId(Context context, String cid)
    {
        SharedPreferences data = context.getSharedPreferences(POKER_LOCAL_DATA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = data.edit();
        editor.putString(PUSH_CLIENT_ID, cid);
        // commit writes synchronously on the calling thread, which here is the receiver's thread.
        editor.commit();
    }

}
