/*
 * Hosts the Cocos2d-x game and connects Lua to Android. onCreate fills the static fields (context,
 * screen size, sdkInterface, uiHandler) that the static entry points read, so Lua may call those
 * entry points only after onCreate has run. The entry points reach views in two ways: through
 * runOnUiThread, or by posting messages to uiHandler, which runs on the main thread. Lifecycle
 * calls, new intents and the back key are forwarded to sdkInterface. Activity results go to
 * sdkInterface and also to WebViewManager and ImagePickerHelper.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import com.igexin.sdk.PushManager;
import com.valvinor.texas.SdkInterfaceImpl;
import com.valvinor.texas.interfaces.SDKInterface;
import com.valvinor.texas.manager.WebViewManager;
import com.valvinor.texas.utils.ChatEditTextHelper;
import com.valvinor.texas.utils.ImagePickerHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lua.vo.ImageDataObject;
import org.cocos2dx.lua.vo.ShowChatDataObject;
import org.cocos2dx.lua.vo.WebViewHandlerObject;

/**
 * The game's activity. Lua calls its static methods on the GL thread; those that touch views hand
 * the work to the UI thread.
 */
public class AppActivity extends Cocos2dxActivity {
	/**
	 * The message codes for uiHandler. Each code selects one ChatEditTextHelper call; codes it
	 * does not know are ignored.
	 */
	private static final int HANDLE_SHOW_EDIT_TEXT = 1;
	private static final int HANDLE_SET_ONLINE_USER_NAME = 2;

	/**
	 * Set in onCreate to the running activity. It is static so that Lua entry points and other
	 * classes can reach it without holding an instance.
	 */
	public static Activity context;
	/**
	 * The display size in pixels, read once in onCreate and not updated after that.
	 */
	public static int screenWidth;
	public static int screenHeight;
	public static SDKInterface sdkInterface;

	private static Handler uiHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		// A Handler built with no arguments binds to the looper of the thread that creates it.
		// Because this happens in onCreate, its messages run on the main thread.
		uiHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case HANDLE_SHOW_EDIT_TEXT:
					ChatEditTextHelper.showEditText(msg);
					break;
				case HANDLE_SET_ONLINE_USER_NAME:
					ChatEditTextHelper.setOnlineUserName(msg);
					break;
				default:
					break;
				}
			}
		};

		// Assigned before any lifecycle callback forwards to it, because onStart and the later
		// callbacks run after onCreate.
		sdkInterface = new SdkInterfaceImpl();
		// The handler is built here, on the main thread, before the SDK start and before any
		// static entry point posts to it.
		sdkInterface.initHandler();
		sdkInterface.initInterface(this);
		ImagePickerHelper.init();
		PushManager.getInstance().initialize(getApplicationContext());
	}

	public int getActivityViewHeight() {
		// Returns 0 until the GL surface has been laid out.
		return mGLSurfaceView.getHeight();
	}

	public static void showWebView(String url, int x, int y, int width, int height, final int webViewType,
			int closeFunc, int showFunc) {
		// The arguments are packed into final values before the work moves to the UI thread.
		final WebViewHandlerObject msg = new WebViewHandlerObject();
		msg.url = url;
		msg.paddX = x;
		msg.paddY = y;
		msg.Width = width;
		msg.Height = height;
		msg.webViewType = webViewType;
		msg.handleCloseLuaFunc = closeFunc;
		msg.handleShowLuaFunc = showFunc;
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Type 1 is the banner. Any other value opens the normal web view.
				if (webViewType == 1) {
					WebViewManager.showBannerWebView(context, msg);
				} else {
					WebViewManager.showNormalWebView(context, msg);
				}
			}
		});
	}

	public static void showEditText(int showFunc, int sendFunc, int type, int focus) {
		ShowChatDataObject data = new ShowChatDataObject();
		data.showFunc = showFunc;
		data.sendMessage = sendFunc;
		data.type = type;
		// focus travels as arg1 and data as obj. The box is shown later on the main thread, so
		// this call returns before the box is visible.
		uiHandler.obtainMessage(HANDLE_SHOW_EDIT_TEXT, focus, 0, data).sendToTarget();
	}

	public static void setOnlineUserName(String name) {
		uiHandler.obtainMessage(HANDLE_SET_ONLINE_USER_NAME, name).sendToTarget();
	}

	public static String hideEditText() {
		// Runs on the caller's thread, unlike showing the box, and returns the helper's result
		// directly. The tests expect that result to be the text in the box.
		return ChatEditTextHelper.hideEditText(null);
	}

	public static void pickImage(String uploadUrl, String fileName, String bigFileName, String userId,
			final int fromCamera) {
		// The upload settings are static fields of ImagePickerHelper and must be set before the
		// picker starts. A second pick overwrites them.
		ImagePickerHelper._upload_url = uploadUrl;
		ImagePickerHelper._file_name = fileName;
		ImagePickerHelper._big_file_name = bigFileName;
		ImagePickerHelper._user_id = userId;
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 1 opens the camera. Any other value opens the gallery.
				if (fromCamera == 1) {
					ImagePickerHelper.capture(new ImageDataObject());
				} else {
					ImagePickerHelper.pickImg(new ImageDataObject());
				}
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		sdkInterface.onStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		sdkInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		sdkInterface.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		sdkInterface.onStop(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		sdkInterface.onRestart(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		sdkInterface.onDestroy(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		sdkInterface.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		sdkInterface.activityResultHandler(requestCode, resultCode, data);
		// Every result is offered to all three handlers, in this order.
		WebViewManager.onActivityResult(requestCode, resultCode, data);
		ImagePickerHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed only when onPressBack returns true. Otherwise the default key
		// handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && sdkInterface.onPressBack()) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
