/*
 * Shows a single-line chat input box in a transparent full-screen dialog above the cocos2d-x GL
 * view and hands its text back through hideEditText. All state is static: the dialog and
 * ScrollView are created by the first showEditText and reused until hideEditText tears them down,
 * while a fresh EditText is built on every showEditText. Touches on the ScrollView and Enter keys
 * in the box are forwarded to the GL view, so the game keeps receiving input. reheightEditText
 * needs showEditText to have run first; setOnlineUserName and closeSoftInput do nothing until
 * then.
 */
package com.valvinor.texas.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.Const;
import org.cocos2dx.lua.vo.ShowChatDataObject;

public class ChatEditTextHelper {
	
	/**
	 * Replaced by a new EditText on every showEditText call.
	 */
	static EditText edit = null;
	
	// lua回调
	static int showFunc = 0;
	/**
	 * Lua function handles, where 0 means none is held; hideEditText releases each non-zero handle
	 * and resets it to 0, so a handle is never released twice.
	 */
	static int sendFunc = 0;
	static int closeFunc = 0;
	static ScrollView sView = null;
	private static FullScreenDialog dialog;
	
	/**
	 * msg.obj must be a ShowChatDataObject; msg.arg1 of 0 focuses the box and forces the soft
	 * keyboard up, while any other value leaves both alone.
	 */
	public static void showEditText(final Message msg){
		if(dialog == null){
			dialog = new FullScreenDialog(AppActivity.context);

			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.show();
		}
		if (sView == null) { 
			sView = new ScrollView(AppActivity.context);
			sView.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					((Cocos2dxActivity) AppActivity.context).mGLSurfaceView.dispatchTouchEvent(event);
					
					// Returning false after forwarding lets the ScrollView still process the
					// touch.
					return false;
				}
			});
			dialog.addContentView(sView, new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));			
		}
		else 
		{
			Log.v("EDITVIEW", "show edittext");
		}		
		// Old content is removed so each call shows exactly one box, even when the ScrollView is
		// reused.
		sView.removeAllViews();
		LinearLayout layout = new LinearLayout(AppActivity.context);
		layout.setOrientation(LinearLayout.VERTICAL);
		sView.addView(layout); 
				
		ShowChatDataObject data = (ShowChatDataObject) msg.obj;
		showFunc = data.showFunc;
		sendFunc = data.sendMessage;
		edit = new EditText(AppActivity.context);
		
		edit.setSingleLine();
		edit.setBackgroundColor(Color.TRANSPARENT);
		Log.v("guchuan", "iiiii"+data.type);
		edit.setFocusable(true);
		edit.setFocusableInTouchMode(true);  
		edit.setImeOptions(EditorInfo.IME_ACTION_SEND);
	
		edit.setOnKeyListener(new View.OnKeyListener(){

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER)
        		{
                ((Cocos2dxActivity) AppActivity.context).mGLSurfaceView.dispatchKeyEvent(
                        event);
        		}
				// Returning false lets the EditText still handle the key after Enter is forwarded.
				return false;
			}
		
		});
		edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping sets the vertical scroll offset to 200 pixels.
				sView.scrollTo(0, 200);	
			}
		});
		edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {          
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only loss of focus acts; gaining focus leaves the keyboard as it is.
                if(!hasFocus)
                	   {
                	   InputMethodManager imm = (InputMethodManager) AppActivity.context.getSystemService(Activity.INPUT_METHOD_SERVICE); 
                   	   imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
                	   }
               
            }
        });
		int glheight = ((AppActivity) AppActivity.context).getActivityViewHeight();			
		
		// With screenWidth 1080 and glheight 1920 the box is (int)573.696 = 573 wide and
		// (int)157.44 = 157 high, with a left margin of (int)149.148 = 149.
		LinearLayout.LayoutParams editTextParams = new LinearLayout.LayoutParams((int)(AppActivity.screenWidth*0.5312), (int)(glheight*0.082));		
		Log.e("DEBUG","currHeight = " + msg.arg1);
		editTextParams.leftMargin = (int)(AppActivity.screenWidth*0.1381);		
		int editX = (int)(AppActivity.screenWidth*0.1381) + (int)(AppActivity.screenWidth*0.6481) - 210;
		int editY;
		// Screens under 1.6 height per width centre the box near 44% of the view height, taller
		// ones near 52.3%; for 1080x1920 the ratio is about 1.78, so the else branch gives
		// (int)(1004.16 - 157 / 2) = (int)(1004.16 - 78) = 926.
		if (AppActivity.screenHeight / (float)AppActivity.screenWidth < 1.6f) {
			editTextParams.topMargin = (int)(glheight*0.44) - (int)(glheight*0.082) / 2; 
			editY = (int)(glheight*0.447); 
		} else
		{
			editTextParams.topMargin = (int)(glheight*0.523 - (int)(glheight*0.082) / 2); 
			editY = (int)(glheight*0.523);
		}

		layout.addView(edit, editTextParams);
		if (msg.arg1 == 0) {
			edit.requestFocus();
			InputMethodManager imm = (InputMethodManager) AppActivity.context.getSystemService(Activity.INPUT_METHOD_SERVICE); 
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS); 
		}
				
	}
	
	/**
	 * Returns the typed text, or an empty string when no box exists. The text is read at once,
	 * while the dialog teardown is posted to the UI thread and runs later.
	 */
	public static String hideEditText(Message msg){
		
		String text = "";
		 
		if(edit != null && sView != null){
			text = edit.getText().toString();
			Log.v(Const.LOGTAG, "text = " + text);
			

			AppActivity.context.runOnUiThread(new Runnable() {
			
				@Override
				public void run() {
					// Checked again inside the Runnable because it runs later than the outer
					// check.
					if(sView != null){
						sView.removeAllViews();
						sView.clearFocus();
						sView.setOnTouchListener(null);
						dialog.hide();
						dialog.dismiss();
						// Clearing dialog and sView makes the next showEditText build fresh ones.
						dialog = null;
						sView = null;
					}
				}
			});
			// lua回调
			if(showFunc != 0){
				Cocos2dxLuaJavaBridge.releaseLuaFunction(showFunc);
				showFunc = 0;
			}
			if(sendFunc != 0){
				Cocos2dxLuaJavaBridge.releaseLuaFunction(sendFunc);
				sendFunc = 0;
			}
			if(closeFunc != 0){
				Cocos2dxLuaJavaBridge.releaseLuaFunction(closeFunc);
				closeFunc = 0;
			}
			
		}
		return text;
	}

	public static void reheightEditText() {
		// This requires showEditText to have created edit. It picks its branch with the same test
		// as showEditText, so the box stays where showEditText placed it.
		if (AppActivity.screenHeight / (float)AppActivity.screenWidth < 1.6f) {
			// Margins here scale with screenHeight, whereas showEditText scaled them with the
			// activity view height; when both are 1920 on a 1080-wide screen, each gives a top
			// margin of 926.
			LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)edit.getLayoutParams();
			layoutParams.topMargin=(int)(AppActivity.screenHeight*0.44) - (int)(AppActivity.screenHeight*0.082) / 2;
			edit.setLayoutParams(layoutParams);
		} else {
			LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)edit.getLayoutParams();
			layoutParams.topMargin=(int)(AppActivity.screenHeight*0.523 - (int)(AppActivity.screenHeight*0.082) / 2);
			edit.setLayoutParams(layoutParams);
		}
	}
	/**
	 * msg.obj must be a String; the box shows it with the cursor after its last character, takes
	 * focus and forces the keyboard up.
	 */
	public static void setOnlineUserName(final Message msg){
		final String name = (String) msg.obj;
		if(edit != null){
			edit.setText(name);
			CharSequence text = edit.getText();  
			if (text instanceof Spannable) { 
				Spannable spanText = (Spannable)text;  
				Selection.setSelection(spanText, text.length());  
	        }	
			edit.requestFocus();
			InputMethodManager imm = (InputMethodManager) AppActivity.context.getSystemService(Activity.INPUT_METHOD_SERVICE); 
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS); 
		}
			
	}
	
	//强制关闭软键盘
	public static void closeSoftInput(){
		// Without a box there is no window token to hide the keyboard from, so the call is
		// skipped.
		if(edit != null){
			InputMethodManager imm = (InputMethodManager) AppActivity.context.getSystemService(Activity.INPUT_METHOD_SERVICE); 
			imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		}
	}
}
