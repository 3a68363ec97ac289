/*
 * Creates, reloads and removes two overlay WebViews drawn on top of the game activity, a normal
 * one and a banner one. Each is held in static fields together with the LinearLayout that wraps
 * it. A show call either builds a fresh view and layout, sized by the layout-params factory from
 * the message's padding and size, or just loads the new URL into the existing view. The banner
 * also gets a chrome client that opens an image picker, and the picker's result comes back through
 * onActivityResult by way of the shared mUploadMessage. goBack lets Lua ask the banner to step
 * back and answers through a Lua callback.
 */
package com.valvinor.texas.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.valvinor.texas.R;
import com.valvinor.texas.component.webview.BannerWebClient;
import com.valvinor.texas.component.webview.TexasWebClient;
import com.valvinor.texas.component.webview.WebViewLayoutParamsFactory;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.vo.WebViewHandlerObject;

public class WebViewManager {

	/**
	 * Request code for the file chooser; onActivityResult ignores results that carry any other
	 * code.
	 */
	private  final static int FILECHOOSER_RESULTCODE=1;

	/**
	 * Pending upload callback from the banner page; it is cleared once answered so the same
	 * callback is never answered twice.
	 */
	private  static ValueCallback<Uri> mUploadMessage;

    /**
     * Non-null exactly while a normal web view is shown; it also serves as the guard for view,
     * because the two are set and cleared together.
     */
    private static LinearLayout layout = null;

    private static WebView view = null;

    /**
     * Plays the same role as layout, for bannerView.
     */
    private static LinearLayout bannerLayout = null;

    /**
     * Read by goBack both on the calling thread and inside the Runnable it posts to the UI thread.
     */
    static WebView bannerView = null;

    private static  int closeBannerFunc = 0;
    private static  int showBannerFunc = 0;

    /**
     * Lua handles of the current normal view's close and show callbacks, also handed to its web
     * client.
     */
    private static int closeNormalFunc = 0;
    private static int showNormalFunc = 0;

    public static  int isGoBack = 0;

    private static boolean flag = false;

	public static void showFullScreenWebView(Context context, WebView
			view, LinearLayout layout, Message m){

    }
    /**
     * Shows the normal web view that msg describes, building it when none exists and otherwise
     * only reloading.
     */
    public static void showNormalWebView(Activity context, WebViewHandlerObject msg) {

        String file_path = msg.url;
        // A null URL also takes the rebuild branch and tears down any current view. An existing
        // layout with a non-null URL only reloads, which keeps the earlier size and Lua callbacks.
        if (layout == null || file_path == null) {
            Log.v("versor", "load file " + file_path);
            // Removes any previous view first so the static fields never refer to two overlays at
            // once.
            removeNormalWebView();

            view = new WebView(context);
            view.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            view.setBackgroundColor(Color.TRANSPARENT);
            // Enables JavaScript, DOM storage and file access, along with an app cache of
            // 1024*1024*8 bytes, which is 8 MB.
            view.getSettings().setJavaScriptEnabled(true);
            view.getSettings().setDomStorageEnabled(true);
            view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            view.getSettings().setAppCacheMaxSize(1024*1024*8);
            view.getSettings().setAllowFileAccess(true);
            view.getSettings().setAppCacheEnabled(true);
            // Exposes the activity object to page scripts under the name Client.
            view.addJavascriptInterface(context, "Client");
            TexasWebClient webClient = new TexasWebClient();
            webClient.luaCloseViewFunc = msg.handleCloseLuaFunc;
            webClient.luaShowViewFunc = msg.handleShowLuaFunc;

            // Static copies of the handles that were just given to the client.
            closeNormalFunc  = msg.handleCloseLuaFunc;
            showNormalFunc = msg.handleShowLuaFunc;

            webClient.context = context;
            view.setWebViewClient(webClient);
            view.loadUrl(file_path);

            layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            Log.e("process","msg type" +msg.webViewType);

            // Position and size come from the factory, which is given msg's padding and requested
            // size plus the screen size from AppActivity.
            ViewGroup.LayoutParams pa = WebViewLayoutParamsFactory.getNewWebViewLayoutParams(layout, msg.paddX,
                    msg.paddY,msg.Width,msg.Height, AppActivity.screenWidth,AppActivity.screenHeight);
            // The layout is added over the activity content at wrap-content size, and the web view
            // is then placed inside it with the computed params.
            context.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.addView(view, pa);

            ProgressBar bar = new ProgressBar(context);
            bar.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.progressbar));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Padding offsets the spinner toward the centre of the view: a 600x400 view gets a
            // left padding of 300-42=258 and a top padding of 200-85=115.
            view.setPadding((pa.width/2)-42, (pa.height/2)-85,view.getPaddingRight(),view.getPaddingBottom());
            view.addView(bar,lp );
            // The spinner is stored on the web client, which receives the page's loading events.
            webClient.progressBar = bar;
        }
        else
        {
            Log.v("verber", "load " + file_path);
            // Stops the page that is still loading before the new URL replaces it.
            view.stopLoading();
            view.loadUrl(file_path);
        }
    }

	
	/**
	 * Banner counterpart of showNormalWebView, with the same build-or-reload rule keyed on
	 * bannerLayout.
	 */
	public static void showBannerWebView(Activity context, WebViewHandlerObject msg){
	        Log.e("BannerWebView","showBannerWebView");
	        String file_path = msg.url;
	        if (bannerLayout == null || file_path == null) {
	            Log.v("versor", "load file " + file_path);
	            removeBannerWebView();

	            bannerView = new WebView(context);
	            bannerView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
	            bannerView.setBackgroundColor(Color.TRANSPARENT);
	            bannerView.getSettings().setJavaScriptEnabled(true);
	            bannerView.getSettings().setDomStorageEnabled(true);
	            bannerView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
	            bannerView.getSettings().setAppCacheMaxSize(1024*1024*8);
	            bannerView.getSettings().setAllowFileAccess(true);
	            bannerView.getSettings().setAppCacheEnabled(true);
	            bannerView.addJavascriptInterface(context, "Client");

	            // Unlike the normal view, these Lua handles live only on the client and are not
	            // copied into static fields.
	            BannerWebClient webClient = new BannerWebClient();
	            webClient.luaCloseViewFunc = msg.handleCloseLuaFunc;
	            webClient.luaShowViewFunc = msg.handleShowLuaFunc;

	            webClient.context = context;
	            bannerView.setWebViewClient(webClient);
	            // Lets file inputs on the banner page open the image chooser.
	            setWebChromeClient(bannerView,context);
	            bannerView.loadUrl(file_path);
	            
	            bannerLayout = new LinearLayout(context);
	            bannerLayout.setOrientation(LinearLayout.VERTICAL);
	          
	            ViewGroup.LayoutParams pa = WebViewLayoutParamsFactory.getNewWebViewLayoutParams(bannerLayout, msg.paddX,
	                    msg.paddY,msg.Width,msg.Height, AppActivity.screenWidth,AppActivity.screenHeight);
	            context.addContentView(bannerLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
	            bannerLayout.addView(bannerView, pa);

	            ProgressBar bar = new ProgressBar(context);
	            bar.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.progressbar));
	            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
	                    ViewGroup.LayoutParams.WRAP_CONTENT);
	            lp.setMargins(80,80,80,80);
	            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
	            // Here the params, with 80-pixel margins, are set on the bar itself instead of
	            // being passed to addView.
	            bar.setLayoutParams(lp);
	            bannerView.addView(bar);
	            // Uses the same centring padding as the normal view but subtracts 95 from the top,
	            // so a view 400 high gets a top padding of 105.
	            bannerView.setPadding((pa.width/2)-42, (pa.height/2)-95,bannerView.getPaddingRight(),bannerView.getPaddingBottom());
	            webClient.progressBar = bar;
	        }
	        else
	        {
	            Log.v("verber", "load " + file_path);
	            // Unlike the normal view, the load in progress is not stopped first.
	            bannerView.loadUrl(file_path);
	        }

	}
	
	public static void setWebChromeClient(WebView mMainWebView, final Activity activity) {
        // A null view is ignored.
        if (mMainWebView == null) {
            return;
        }
        mMainWebView.setWebChromeClient(new WebChromeClient() {
            public void openFileChooser(ValueCallback<Uri> uploadFile,
                    String acceptType, String capture) {
                openFileChooser(uploadFile);
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile,
                    String acceptType) {
                openFileChooser(uploadFile);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                Log.v("verber", "openFileChooser ");
                // Kept in a static field because the answer arrives later, through
                // onActivityResult.
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                // The chooser's result reaches onActivityResult below only if the activity
                // forwards its own results there.
                activity.startActivityForResult(Intent.createChooser(i,
                        "File Chooser"), FILECHOOSER_RESULTCODE);
            }
        });
    }

	/**
	 * Answers the pending upload callback from a chooser result.
	 */
	public static void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		Log.e("process","onActivityResult---data=="+intent);
		if(requestCode==FILECHOOSER_RESULTCODE)  
		{  
			// With nothing pending, as after a result has already been answered, the call returns
			// without doing anything.
			if (null == mUploadMessage) return;  
			// A cancelled chooser or a missing intent answers null, which releases the page's
			// pending upload; otherwise the picked URI is passed on.
			if(intent == null || resultCode != Activity.RESULT_OK){
				mUploadMessage.onReceiveValue(null);
				mUploadMessage = null;
			}else {
				if(resultCode == Activity.RESULT_OK)  
				{  
					Uri result = intent.getData();
					mUploadMessage.onReceiveValue(result);
					mUploadMessage = null;
				}
			}
		}

	}

    /**
     * Takes View visibility constants such as View.VISIBLE or View.GONE and does nothing when no
     * normal view exists.
     */
    public static void setNormalWebViewVisible(int visiblity){
        if(layout!=null) {
            view.setVisibility(visiblity);
        }
    }
	/**
	 * Tears down the normal view in order: stop loading, drop child views such as the spinner,
	 * clear the cache including disk files, detach the layout, then destroy the detached WebView.
	 * Nulling both fields makes the next show rebuild.
	 */
	public static void removeNormalWebView(){
        if(layout!=null)
        {
            view.stopLoading();
            view.removeAllViews();
            view.clearCache(true);
            layout.removeAllViews();
            ((ViewGroup) layout.getParent()).removeView(layout);
            view.destroy();
            view = null;
            layout = null;
        }

	}

    /**
     * Asks the banner to navigate back and reports the outcome to the Lua function handle
     * callback: "1" when it went back, "0" when there is no banner or no history.
     */
    public static void goBack(final int callback){

        Log.e("process","你好"+callback);
         if(bannerView!=null) {
             // WebView calls run on the UI thread, while each Lua answer is posted onward to the
             // GL thread.
             AppActivity.context.runOnUiThread(new Runnable() {
                 @Override
                 public void run() {
                     // bannerView is checked again because it may have been removed between
                     // posting and running.
                     if (bannerView != null && bannerView.canGoBack()) {
                         bannerView.goBack();
                         AppActivity act = (AppActivity) AppActivity.context;
                         act.runOnGLThread(new Runnable() {
                             @Override
                             public void run() {
                                 Log.e("process", "gaback --callback");
                                 Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, "1");

                             }
                         });
                     }
                     else{
                         AppActivity act = (AppActivity) AppActivity.context;
                         act.runOnGLThread(new Runnable() {
                             @Override
                             public void run() {
                                 Log.e("process", "gaback --222callback");
                                 Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, "0");
                             }
                         });
                     }
                 }
             });
         }
         else{
             // Even with no banner, the callback is still answered, with "0".
             AppActivity act = (AppActivity) AppActivity.context;
             act.runOnGLThread(new Runnable() {
                 @Override
                 public void run() {
                     Log.e("process", "gaback9999 callback");
                     Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, "0");
                 }
             });
         }
    }
    /**
     * Performs the same ordered teardown as removeNormalWebView, for the banner pair.
     */
    public static void removeBannerWebView(){
        if(bannerLayout!=null)
        {
            bannerView.stopLoading();
            bannerView.removeAllViews();
            bannerView.clearCache(true);
            bannerLayout.removeAllViews();
            ((ViewGroup) bannerLayout.getParent()).removeView(bannerLayout);
            bannerView.destroy();
            bannerView = null;
            bannerLayout = null;
        }
    }

}
