/*
 * Bridges the Lua game layer to Android SDKs for payment, guest login, WeChat sharing and exit.
 * Static entry points called from Lua post Messages to one static Handler, and handleMessage does
 * the SDK work on the thread that created it. A purchase runs androidOrderHandler, then PayType
 * fetches an order id on a worker thread, then HANDLER_PAY_BAIDU, then intCode, then the
 * DKPlatform pay center, then RechargeCallback. initHandler must run before any entry point, and
 * initInterface must supply the activity and start SDK init, whose callback sets SDK_initState.
 * Most state lives in static fields shared by these steps.
 */
package com.valvinor.texas;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.DKPlatformSettings;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.DKCMMMData;
import com.duoku.platform.single.item.GamePropsInfo;
import com.excelliance.kxqp.sdk.GameSdk;
import com.excelliance.kxqp.sdk.IQueryUpdateCallback;
import com.valvinor.texas.baidu.DKPayCode;
import com.valvinor.texas.http.HttpGetOrder;
import com.valvinor.texas.http.PHttpResponse;
import com.valvinor.texas.interfaces.SDKInterface;
import com.valvinor.texas.sns.weixin.WeiXinAPICall;
import com.valvinor.texas.wxapi.WXEntryActivity;
import com.valvinor.texas.wxapi.WeixinManager;
import com.tencent.utils.QQOpenInterfaces;
import com.tencent.utils.QQOpenRequests;

import java.net.URLDecoder;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.Const;
import org.cocos2dx.lua.vo.ShareWechatMessageData;
import org.json.JSONObject;

public class SdkInterfaceImpl implements SDKInterface {
	private static final int HANDLER_FAIL = -1;
	private static final int HANDLER_PAY_ORDER = 0;
	/** 支付宝支付处理 */
	private static final int HANDLE_ALI_PAY = 1;
	/** 弹出关闭对话框 */
	private static final int HANDLE_CLOSE = 3;

	/* 分享 MTT 信息到微信 */
	private static final int HANDLE_SHARE_MTT_INFO = 122;
	/* 发送微信朋友圈消息 */
	private static final int HANDLE_SHARE_WECHAT_MESSAGE = 121;
	/** 德州扑克通用计费点支付 */
	private static final int HANDLE_TEXAS_COMMON_PAY = 2;
	/** 游客登录 */
	private static final int HANDLE_TEXAS_LOGIN = 5;

	/**
	 * 百度单机通用支付点支付
	 */
	private static final int HANDLER_PAY_BAIDU = 4;

	/**
	 * Builds the static Handler that every static entry point posts to. Until this runs, handler
	 * is null and any entry point that posts a message fails.
	 */
	public void initHandler() {
		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				/** 支付失败 */
				case HANDLER_FAIL:
					// HANDLER_FAIL comes from PayType on a non-200 code or a negative id, and from
					// intCode.
					Toast.makeText(texasActivity, "支付请求失败", Toast.LENGTH_LONG).show();
					break;
				case HANDLER_PAY_BAIDU:

					/**
					 * SDK 初始化成功后才发起支付
					 */
					if (SDK_initState) {
						// arg1 holds the order id fetched by PayType; 123 becomes "123". When
						// SDK_initState is still false, the message is dropped and no pay center
						// opens.
						baiduorder = msg.arg1 + "";
						Log.e("process", "baiduorder---=" + baiduorder);
						intCode(myprice, mychargeType, baiduorder, mmorder, myproductDes);
						Log.e("process", "充值金额过大（30）/非移动卡\\调用百度单机支付//sms下单无效调用");
					}

					break;
				case HANDLE_TEXAS_COMMON_PAY:
					// The url arrives as msg.obj from texasPayHandler, and the fetched id comes
					// back to this handler as HANDLER_PAY_BAIDU.
					PayType((String) msg.obj, HANDLER_PAY_BAIDU);
					break;
				/**
				 * @function 弹出关闭
				 */
				case HANDLE_CLOSE:
					// The exit callback finishes the activity and then kills the process, so
					// nothing after this call keeps its state.
					DKPlatform.getInstance().bdgameExit(texasActivity, new IDKSDKCallBack() {
						@Override
						public void onResponse(String sRet) {
							texasActivity.finish();
							android.os.Process.killProcess(android.os.Process.myPid());
						}
					});
					
					
					break;
				case HANDLE_TEXAS_LOGIN:
					Log.e("process", "-----------HANDLE_TEXAS_LOGIN");
					Log.e("process", "MainActivity.change_login_type()-----" + MainActivity.change_login_type());
					// Guest login proceeds only when the login type is "2"; otherwise the Lua
					// callback in arg1 is never called.
					if (MainActivity.change_login_type().equals("2")) {
						Log.e("process", "开始调用游客登录了");
						ValvinorLoginGuest(msg.arg1);
					}
					
					break;
				case HANDLER_PAY_ORDER:
					// An arg1 of 0 fetches again through checkorder_baidu with the stored
					// baidunormalUrl. Any other id runs intCode and then opens the pay center a
					// second time with mDKCMMMData attached.
					mmorder = msg.arg1 + "";
					Log.e("process", "mmorder=" + mmorder);
					if (msg.arg1 == 0) {
						checkorder_baidu();
					} else {
						intCode(myprice, mychargeType, baiduorder, mmorder, myproductDes);
						Log.e("process", "调用一点mm支付接口");
						DKPlatform.getInstance().invokePayCenterActivity(texasActivity, mGamePropsInfo, null,
								mDKCMMMData, null, null, RechargeCallback);
					}
					break;
				case HANDLE_SHARE_MTT_INFO:
					// The payload is built by share_mtt_info; a null obj skips the share.
					ShareWechatMessageData mttShareData = (ShareWechatMessageData) msg.obj;
					if (mttShareData != null) {
						WXEntryActivity.ShowWeiXinSendRequestView(
								mttShareData.sLoginType,
								mttShareData.sShareURL,
								mttShareData.sWebViewActivity,
								mttShareData.sRequestType,
								AppActivity.context,
								mttShareData.sPhotoName,
								mttShareData.sTitle,
								mttShareData.sDescription,
								mttShareData.luaFunc
								); // 分享网页
					}
					break;
				case HANDLE_SHARE_WECHAT_MESSAGE:
					// The payload comes from shareWechatToTimeline or shareWeChatToFriends, which
					// differ only in sRequestType (1 or 0).
					ShareWechatMessageData shareData = (ShareWechatMessageData) msg.obj;
					if (shareData != null) {
						WXEntryActivity.ShowWeiXinSendRequestView(
								shareData.sLoginType,
								shareData.sShareURL,
								shareData.sWebViewActivity,
								shareData.sRequestType,
								AppActivity.context,
								shareData.sPhotoName,
								shareData.sTitle,
								shareData.sDescription,
								shareData.luaFunc
								); // 分享网页

					}
					break;

				default:
					break;
				}
			}
		};
	}

	/**
	 * 游客登录
	 */
	static private int luaLoginHandler = 0;

	/**
	 * Keeps the Lua callback id in luaLoginHandler and also sends it in arg1, so the handler can
	 * pass it on to ValvinorLoginGuest.
	 */
	public static void texasThirdPartyLoginHandle(int loginCallBack) {
		luaLoginHandler = loginCallBack;
		Log.e("process", "texasThirdPartyLoginHandle");
		Message msg = new Message();
		msg.what = HANDLE_TEXAS_LOGIN;
		msg.arg1 = loginCallBack;
		handler.sendMessage(msg);

	}

	public void ValvinorLoginGuest(final int ValvinorLoginCallBack) {
		Log.e("process", "LOGIN_XM");
	
			Log.i("process", "Login call ");

			if (texasActivity != null) {
				Log.e("process", "texasActivity not null");

			} else {
				Log.e("process", "texasActivity is null");
			}
			Log.e("process", "finishLoginProcess");
			// Reports a guest login that always succeeds: success "1", empty openid and extraData,
			// loginpf "0", loginway 1. A failed put is only logged, and the JSON built so far is
			// still sent.
			final JSONObject json = new JSONObject();
			try {
				json.put("success", "1");
				json.put("openid", "");
				json.put("extraData", "");
				json.put("loginpf", "0");
				json.put("loginway", 1);

			} catch (Exception e) {
				Log.e(Const.LOGTAG, "" + e.getMessage());
			}
			// The Lua call is queued with runOnGLThread because Cocos2dx runs Lua on its GL
			// thread. AppActivity.context must be a Cocos2dxActivity or the cast throws.
			final String jsonStr = json.toString();
			 ((Cocos2dxActivity) AppActivity.context).runOnGLThread(new Runnable() {
				@Override
				public void run() {
				    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(ValvinorLoginCallBack, jsonStr);
					
				}
			});

	}

	private QQOpenRequests qqRequest;
	/**
	 * shareWechatToTimeline 分享到微信朋友圈
	 * 
	 * loginurl 分享地址 photoName 代表icon的文件名称 theTitle 标题 desc 描述
	 * func 分享结束后回调的lua函数
	 **/

	public static void shareWechatToTimeline(String loginurl, String photoName, String theTitle, String desc,
			int func) {
		// sLoginType 0 and sRequestType 1 are sent to WXEntryActivity as a timeline share; func is
		// the Lua function called when sharing ends.
		Log.v("WECHAT", "shareWechatToTimeline " + loginurl + "#" + photoName + "#" + theTitle + "#" + desc);
		Message msg = new Message();
		ShareWechatMessageData shareData = new ShareWechatMessageData();
		shareData.sLoginType = 0;
		shareData.sRequestType = 1; // 朋友圈
		shareData.sShareURL = loginurl;
		shareData.sTitle = theTitle;
		shareData.sDescription = desc;
		shareData.sPhotoName = photoName;
		shareData.luaFunc = func;
		msg.obj = shareData;
		msg.what = HANDLE_SHARE_WECHAT_MESSAGE;
		handler.sendMessage(msg);
	}

	/**
	 * Same as shareWechatToTimeline, except sRequestType 0 sends to a single chat.
	 */
	public static void shareWeChatToFriends(String loginurl, String photoName, String theTitle, String desc, int func) {
		Log.v("WECHAT", "shareWeChatToFriends " + loginurl + "#" + photoName + "#" + theTitle + "#" + desc);
		Message msg = new Message();
		ShareWechatMessageData shareData = new ShareWechatMessageData();
		shareData.sLoginType = 0;
		shareData.sRequestType = 0; // 好友
		shareData.sShareURL = loginurl;
		shareData.sTitle = theTitle;
		shareData.sDescription = desc;
		shareData.sPhotoName = photoName;
		shareData.luaFunc = func;
		msg.obj = shareData;
		msg.what = HANDLE_SHARE_WECHAT_MESSAGE;
		handler.sendMessage(msg);

	}

	public static void aliPayHandle(String orderInfo) {
	}

	public static void submitdata(String username, int userId, int coin) {
	}

	private static Activity texasActivity = null;

	/**
	 * mmorder and mGamePropsInfo are set on the handler thread and read by later pay steps; they
	 * keep their values from one purchase to the next.
	 */
	private static String mmorder;
	private static DKCMMMData mDKCMMMData;
	private static GamePropsInfo mGamePropsInfo;
	private static Handler handler;
	/**
	 * Stays false until the init callback gets function_code 5001. HANDLER_PAY_BAIDU checks it
	 * before paying.
	 */
	private static Boolean SDK_initState = false;

	private static  String cbParams;
	private static int baidu_sms_pay;

	public static void wechatLogin(int call_back) {
		WeixinManager.loginWX(call_back);
	}

	/**
	 * A value of 0, which is also the default until this is called, makes intCode tag the item
	 * with setThirdPay("qpfangshua"). Any other value leaves the tag off.
	 */
	public static void opensmspay(int str) {
		baidu_sms_pay = str;
		Log.e("process", "baidu_sms_pay=" + baidu_sms_pay);
	}

	/**
	 * 单机支付通道
	 * 
	 */

	private static int mychargeType;
	/**
	 * These fields carry the order from androidOrderHandler to the later handler step that calls
	 * intCode; they are overwritten by each new order.
	 */
	private static String myproductDes;
	private static String baiduorder;
	private static double myprice;
	private static int type;
	private static String baidunormalUrl;
	private static int price;
	public static void intCode(double price2, int chargeType, String out_trade_no1, String mmorder2, String productDes2) {

		// DKPayCode maps the price and charge type to the SDK pay code sent in GamePropsInfo.
		String mDKCode = DKPayCode.getPayCode(price2, chargeType);

		Log.e("process", "baiduorder==" + out_trade_no1);
		Log.e("process", "mmorder==" + mmorder2);
		Log.e("process", "mDKCode==" + mDKCode);
		// The cast drops the fraction, so 6.0 and 6.9 both become "6".
		String pric = (int) price2 + "";

		mGamePropsInfo = new GamePropsInfo(mDKCode, pric, productDes2, out_trade_no1);

		if (baidu_sms_pay == 0) {
			mGamePropsInfo.setThirdPay("qpfangshua");
		}

		Log.e("process", "price==" + pric);
		if (mGamePropsInfo == null) {
			handler.sendEmptyMessage(HANDLER_FAIL);
		} else {
			// RechargeCallback receives the outcome of this pay center call.
			DKPlatform.getInstance().invokePayCenterActivity(texasActivity, mGamePropsInfo, null, null, null, null,
					RechargeCallback);

		}

	}

	/**
	 * Posts the url to the handler, which fetches an order id from it through PayType.
	 */
	public static void texasPayHandler(String url) {
		Message msg = new Message();
		msg.what = HANDLE_TEXAS_COMMON_PAY;
		msg.obj = url;
		handler.sendMessage(msg);
	}

	private static String paycoed;

	public static void androidOrderHandler(String smsOrderUrl, String smsCommonOrderUrl, String productId, int pric,
			String productDes2, int chargeType, int userId) {
		Log.e("process", "androidOrderHandler--smsOrderUrl=" + smsCommonOrderUrl);
		Log.e("process", "androidOrderHandler--productId=" + productId);
		Log.e("process", "androidOrderHandler--price=" + pric);
		Log.e("process", "androidOrderHandler--desc=" + productDes2);
		Log.e("process", "androidOrderHandler--chipType=" + chargeType);

		// The int price is widened into myprice, so 6 is stored as 6.0 for intCode.
		price = pric;
		type = chargeType;
		myprice = price;
		mychargeType = chargeType;
		myproductDes = productDes2;

		/**
		 * 这是单机支付
		 */
		baidunormalUrl = smsCommonOrderUrl;
		// The url is also saved in baidunormalUrl so checkorder_baidu can send the same request
		// again.
		PayType(smsCommonOrderUrl, HANDLER_PAY_BAIDU);

	}

	/**
	 * Fetches an order id off the UI thread. A body of 0 posts nothing, a positive id posts
	 * orderWhat with the id in arg1, and a non-200 code or a negative id posts HANDLER_FAIL. A
	 * request exception returns with no message.
	 */
	public static void PayType(final String smsurl, final int orderWhat) {

		Log.e("process", "url===" + smsurl);
		new Thread() {
			public void run() {
				PHttpResponse mm = null;
				try {
					mm = HttpGetOrder.httpGetOrderid(smsurl);
				} catch (Exception e) {
					return;
				}
				// The response body must parse as an integer. For example, "57" posts orderWhat
				// with arg1 57, "0" posts nothing, and "-1" or a non-200 code posts HANDLER_FAIL.
				if ((mm.responseCode == 200) && (Integer.parseInt(mm.responseData.toString()) >= 0)) {
					if (Integer.parseInt(mm.responseData.toString()) != 0) {
						Message msg = new Message();
						msg.what = orderWhat;
						msg.arg1 = Integer.parseInt(mm.responseData.toString());
						handler.sendMessage(msg);
					}
				} else {
					handler.sendEmptyMessage(HANDLER_FAIL);
					// A failed request leaves responseData null, so the response is logged as it is.
					Log.e("process", "order request failed: " + mm.responseCode + " " + mm.responseData);
				}
			};
		}.start();
	}

	/**
	 * Returns "true" right away; the exit dialog and the process kill follow later on the handler
	 * thread.
	 */
	public static String luaPressBack() {
		Log.e("process", "luaPressBack");
		handler.sendEmptyMessage(HANDLE_CLOSE);
		return "true";
	}

	public void checkorder_baidu() {
		PayType(baidunormalUrl, HANDLER_PAY_BAIDU);
	}

	/**
	 * texasActivity is set first because initSDK, and later the pay and share calls, pass it to
	 * the SDKs.
	 */
	public void initInterface(Activity activity) {

		Log.d("process", "initInterface");
		texasActivity = activity;
		WeiXinAPICall.getInstance().registerApp(activity);
		qqRequest = new QQOpenRequests(activity);
		qqRequest.prepare();
		Log.e("process", "登录方式  ＝＝" + MainActivity.change_login_type());
		initSDK();

		IQueryUpdateCallback callBack = new IQueryUpdateCallback() {

			@Override
			public void onUpdateResult(int result) {
				Log.d("MainActivity", "onResume result=" + result);
			}
		};

		// The update result is only logged; nothing here acts on it.
		GameSdk.queryUpdate(activity, callBack);
	}

	// 百度单机初始化
	private void initSDK() {
		IDKSDKCallBack initcompletelistener = new IDKSDKCallBack() {
			@Override
			public void onResponse(String sRet) {
				Log.d("GameMainActivity", sRet);
				JSONObject jsonRet;
				try {
					jsonRet = new JSONObject(sRet);
					// Only function_code 5001 is acted on. Any other code, or JSON that fails to
					// parse, leaves SDK_initState false and blocks payments.
					int code = jsonRet.getInt("function_code");
					switch (code) {

					// SDK 初始化成功
					case 5001:

						initAds();
						SDK_initState = true;
						Log.e("process", "百度sdk初始化成功");

						break;
					default:

						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("process", "e==" + e);
				}
			}
		};
		new DKCMMMData("YOUR_MM_APP_ID", "YOUR_MM_APP_KEY");

		// Runs in SDK_PAY mode. init reports its result later through initcompletelistener, so
		// SDK_initState can still be false for a while after this returns.
		DKPlatform.getInstance().init(texasActivity, false, DKPlatformSettings.SdkMode.SDK_PAY, null, null,
				initcompletelistener);
	}

	/**
	 * Called only after init succeeds. Its callback logs success whatever sRet contains.
	 */
	private void initAds() {
		DKPlatform.getInstance().bdgameInit(texasActivity, new IDKSDKCallBack() {
			@Override
			public void onResponse(String sRet) {
				Log.e("process", "bggameInit success");
			}
		});
	}

	public void onStart(Activity activity) {

	}

	/**
	 * These lifecycle hooks forward the activity to DKPlatform's suspension service and statistics
	 * calls; onStart, onStop and onRestart do nothing.
	 */
	public void onDestroy(Activity activity) {
		/**
		 * 百度单机：固定调用方法。
		 */
		DKPlatform.getInstance().stopSuspenstionService(activity);
	}

	public  void onPause(Activity activity){
		/**
		 * 百度单机
		 */
		DKPlatform.getInstance().pauseBaiduMobileStatistic(activity);
		
	}
	public  void onResume(Activity activity){
		/**
		 * 百度单机
		 */
		DKPlatform.getInstance().resumeBaiduMobileStatistic(activity);
	}

	public void onStop(Activity activity) {

	}

	public void onRestart(Activity activity) {

	}

	public static void share_mtt_info(String photoName, String userPath, int userType, int func) {

		Log.v("guchuan", "shareWechatToTimeline " + photoName + "#" + userPath + "#" + userType);
		Message msg = new Message();
		ShareWechatMessageData shareData = new ShareWechatMessageData();
		shareData.sLoginType = 0;
		shareData.sRequestType = 1;  // 朋友圈
		shareData.sShareURL = userPath;
		shareData.sTitle = "";
		// This later line overrides the 1 set above, so userType decides the share target as in
		// the other share methods: 0 for a chat, 1 for the timeline.
		shareData.sRequestType = userType;
		shareData.sDescription = "";
		shareData.sPhotoName = photoName;
		shareData.luaFunc = func;
		msg.obj = shareData;
		msg.what = HANDLE_SHARE_MTT_INFO;
		handler.sendMessage(msg);
	}

	/**
	 * Returning false gives the back key to the caller; exit is reached through luaPressBack
	 * instead.
	 */
	public boolean onPressBack() {
		return false;

	}

	public void activityResultHandler(int requestCode, int resultCode, Intent data) {
		
		// Passes activity results on to QQOpenInterfaces so its share flow can finish.
		QQOpenInterfaces.shareInterface().onActivityResult(requestCode, resultCode,
				data);
	}

	@Override
	public void onNewIntent(Intent intent) {

	}

	public static void Get_check_dilog(int call_back) {
	}

	private static boolean webShared = false;

	public static void AndroidOrderRepair() {
	}

	@Override
	public void handleSDKCase(String methodName, String url, WebView webView) {
		Log.e("handleSDKCase", "handleSDKCase==" + url);
		Log.v("WeiBoWebViewClient", "handleSDKCase");
		// "Do:shareWechat" selects request type 1 (timeline); any other method name selects 0.
		int type = 0;
		if ("Do:shareWechat".equals(methodName))
			type = 1;
		String[] furlParams = url.split("\\|");
		int index = furlParams.length;
		Log.v(methodName, "urlParams.length " + index);

		String UrlInfo = "", icon = "", title = "", description = "";

		for (int i = 0; i < index; i++) {
			// Only the first ":" ends the key, so a url value keeps its own ":".
			String[] params = furlParams[i].split(":", 2);
			Log.v(methodName, i + "params.length " + params.length);
			if (params.length > 1) {
				Log.v(methodName, i + "  " + params[0] + " | " + params[1]);

				// Keys are matched with contains, so a key such as "icon_url" fills both icon and
				// UrlInfo. When a key repeats, the last value wins.
				if (params[0].contains("url")) {
					UrlInfo = params[1];
				}
				if (params[0].contains("icon")) {
					icon = params[1];
				}
				if (params[0].contains("text")) {
					try {
						title = URLDecoder.decode(params[1], "UTF-8");
					} catch (Exception e) {
						Log.v("Exception", e.getMessage());
					}
				}
				if (params[0].contains("desc")) {
					try {
						description = URLDecoder.decode(params[1], "UTF-8");
					} catch (Exception e) {
						Log.v("Exception", e.getMessage());
					}
				}

				
				// cbParams is kept in a static field so android_web_wechat_share can append it to
				// its request later.
				if (params[0].contains("cb_params")) {
					cbParams = params[1];
				}
			}

		}

		// Marks that a web share happened; android_web_wechat_share sends nothing until this is
		// set.
		webShared = true;

		Log.v("UrlInfo", "UrlInfo :" + UrlInfo + title + icon + description);

		// The parsed icon is only logged; the share always uses the fixed
		// wechat_share_android_icon.png and Lua callback 0.
		WXEntryActivity.ShowWeiXinSendRequestView(0, UrlInfo, null, type, texasActivity,
				"wechat_share_android_icon.png", title, description, 0);

	}

	static public void android_web_wechat_share(String ValvinorHttpRequestUrl) {
		Log.e("process", "android_web_wechat_share＝＝" + ValvinorHttpRequestUrl + cbParams);
		// If no cb_params key has been seen, cbParams is still null and string concatenation
		// appends the text "null".
		if (webShared) {
			Log.e("process", "android_web_wechat_share11111＝＝" + ValvinorHttpRequestUrl + cbParams);

			ValvinorHttpRequest(ValvinorHttpRequestUrl + cbParams);

		}

	}

	/**
	 * A fire-and-forget GET on a new thread; the response and any exception are discarded.
	 */
	public static void ValvinorHttpRequest(final  String url) {
		new Thread() {
			public void run() {
				try {
					HttpGetOrder.httpGetOrderid(url);
				} catch (Exception e) {
					return;
				}
			};
		}.start();

	}

	/**
	 * Handles pay center results by function_status_code: 3010 paid, 3011 failed, 3012 cancelled,
	 * 3013 error, 3014 closed, 3015 bad user data; any other code shows the unknown-case toast.
	 */
	static IDKSDKCallBack RechargeCallback = new IDKSDKCallBack() {

		@Override
		public void onResponse(String sRet) {
			Log.e("GamePropsActivity", sRet);
			JSONObject jsonRet;
			try {

				jsonRet = new JSONObject(sRet);
				// Codes 3015 and 3014 exit early; every other code first reads the optional
				// bd_order fields, and a missing field stays null.
				int code = jsonRet.getInt("function_status_code");
				if (code == 3015) {
					Toast.makeText(texasActivity, "用户透传数据不合法", Toast.LENGTH_LONG).show();
				} else if (code == 3014) {
					Log.e("process", "支付中心关闭");
				} else {
					String order_id = null;
					String bd_order_status = null;
					String bd_order_product_id = null;
					String bd_order_price = null;
					String bd_order_pay_channel = null;
					if (jsonRet.has("bd_order_id")) {
						order_id = jsonRet.getString("bd_order_id");
					}
					if (jsonRet.has("bd_order_status")) {
						bd_order_status = jsonRet.getString("bd_order_status");
					}
					if (jsonRet.has("bd_order_product_id")) {
						bd_order_product_id = jsonRet.getString("bd_order_product_id");
					}
					if (jsonRet.has("bd_order_price")) {
						bd_order_price = jsonRet.getString("bd_order_price");
					}
					if (jsonRet.has("bd_order_pay_channel")) {
						bd_order_pay_channel = jsonRet.getString("bd_order_pay_channel");
					}

					if (code == 3010) {

						// The price is read as an integer and multiplied by ten, so "6" gives 60.
						// A null or non-integer price throws and is caught below.
						int baidu_order_int = (Integer.valueOf(bd_order_price) * 10);

						if ("1063".equals(bd_order_product_id) || "1064".equals(bd_order_product_id)) {

						} else {

						}

					} else if (code == 3011) {
						Toast.makeText(texasActivity, "购买失败", Toast.LENGTH_LONG).show();
					} else if (code == 3013) {
						Toast.makeText(texasActivity, "购买出现异常", Toast.LENGTH_LONG).show();
					} else if (code == 3012) {
						Log.e("process", "取消支付");
					} else {

						Toast.makeText(texasActivity, "未知情况", Toast.LENGTH_LONG).show();
					}
				}
			} catch (Exception e) {

				// Any parse failure, including a missing function_status_code, ends here with a
				// stack trace and no toast.
				e.printStackTrace();
			}

		}

	};
}
