/*
 * Wraps one process-wide IWXAPI for sharing to WeChat. registerApp must run before any share,
 * because every share method dereferences api without a null check; removeAppApi drops it so a
 * later registerApp builds a new one. setShareParams and setSharePhotoName fill the shared link
 * and thumbnail name, then handler_weixin_request picks one of three share methods from an integer
 * code. Each share method resolves an image through getFilePath, builds a WXMediaMessage and hands
 * a SendMessageToWX.Req to the SDK, but only when WeChat is installed and supports the API.
 */
package com.valvinor.texas.sns.weixin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.valvinor.texas.component.webview.WebViewActivity;
import com.valvinor.texas.utils.Util;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class WeiXinAPICall {
	
	
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	private IWXAPI    api;
	/**
	 * Built by getInstance on its first call; later calls return the same object.
	 */
	private static WeiXinAPICall instance;
	/**
	 * Set by setShareParams; 1 selects the fixed text in getDes, and 0 enables the default-URL
	 * fallback in setShareParams.
	 */
	private int loginType = 0;
	/**
	 * Becomes the link in the webpage shares, while share_img reads it as an image path or asset
	 * name.
	 */
	private String shareURL = null;
	/**
	 * Thumbnail source for the webpage shares, either a file path or an asset name resolved by
	 * getFilePath.
	 */
	public String sharePhotoName = null;
	
	public static WeiXinAPICall getInstance()
	{
		if (instance == null)
			instance = new WeiXinAPICall();
		return instance;
	}
	public IWXAPI getApi() {
		return api;
	}
	 
	public void registerApp(Context context){
		

		// Creation and registration happen only while api is null, so repeated calls keep the
		// first Context and do nothing more.
		if (api == null) {
			api = WXAPIFactory.createWXAPI(context, APP_ID, true);
			boolean isOk = api.registerApp(APP_ID);
			if (isOk) {
				Log.v("Texas", "注册成功");
			} else {
				Log.v("Texas", "注册失败");
			}
		}
	}
	
	public void removeAppApi(){
		api = null;
	}
	
	public void handlerIntent(Intent intent,IWXAPIEventHandler handler){
		if (api != null) {
			api.handleIntent(intent, handler);
		}
	}
	
	public void init_api(Context context)
	{
	}
	
	
	/**
	 * Codes above 9 send an image through share_img, 0 sends a webpage card to a chat, and every
	 * other value, negatives included, posts a webpage card to the timeline; e.g. 10 gives
	 * share_img to WXSceneSession, 11 gives share_img to WXSceneTimeline, 3 gives
	 * share_to_timeline.
	 */
	public void handler_weixin_request(int dshuzu,Activity context,String share_url,String des)
	{
		Log.v("guchuan", "注册成功"+dshuzu);
		
		if(dshuzu>9)share_img(context, share_url, des,dshuzu);
		else if(dshuzu==0)send_request_friends(context, share_url,des);
		else share_to_timeline(context, share_url,des);
		
	}
	public void setWebViewActivity(WebViewActivity activity) {
	}
	
	
	/**
	 * For type 0 a null or empty callback falls back to the default URL; any other type stores the
	 * callback as given, null included.
	 */
	public void setShareParams(int type,String iCallBack)
	{
		loginType = type;
		if(loginType == 0){
			if(iCallBack != null&&!"".equals(iCallBack))shareURL = iCallBack;
			else shareURL = "http://poker.example/m/";
		}else shareURL = iCallBack;
	
	}
	public void share_to_timeline(Activity context, String share_url,String des)
	{
		
		init_api(context);
		// If WeChat is missing or too old for the API, the call returns with nothing sent.
		if (api.isWXAppInstalled() && api.isWXAppSupportAPI()) {
			WXAppExtendObject appdata = new  WXAppExtendObject();
			String path = getFilePath(context,sharePhotoName);
			Log.e("process", "sharePhotoame==朋友圈" + path);
			appdata.extInfo = "com.valvinor.texas.MainActivity";			
			WXWebpageObject  webpage= new WXWebpageObject();
			webpage.webpageUrl = shareURL;
			WXMediaMessage msg = new WXMediaMessage();
			// The full file is decoded for the thumbnail here, whereas send_request_friends
			// shrinks it with Util.extractThumbNail first.
			Bitmap tmp = BitmapFactory.decodeFile(path);
			msg.setThumbImage(tmp);
			// The share_url argument becomes the card title; the link itself comes from shareURL.
			msg.title = share_url;
		    msg.description = des;
		    msg.mediaObject = webpage;

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			api.sendReq(req);
			Log.v("Texas", "Send api request");
		}

	}
	
	/**
	 * Null or empty input falls back to the asset name "icon.png", so sharePhotoName is non-empty
	 * after this call.
	 */
	public void setSharePhotoName(String iSharePath){
		if(iSharePath!=null&&!"".equals(iSharePath))
			sharePhotoName = iSharePath;
		else sharePhotoName = "icon.png";
	}
	
	public void share_img(Activity context, String share_url,String des,int dshuzu)
	{
		
		init_api(context);
		if (api.isWXAppInstalled() && api.isWXAppSupportAPI()) {
			// The image path is taken from shareURL, not from share_url, so setShareParams must
			// have stored a file path or asset name.
			String path = getFilePath(context, shareURL);
			Log.v("guchuan", "buyaoa#"+path);
			Bitmap bmp = BitmapFactory.decodeFile(path);
		
			if(bmp==null)Log.v("guchuan", "buyaoa# bmp =null");
			
			WXImageObject imgObj = new WXImageObject(bmp);
			
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;

		
			msg.setThumbImage(Util.extractThumbNail(path, 150, 150, true));
				
		 SendMessageToWX.Req req = new SendMessageToWX.Req();
          		req.message = msg;
          		Log.v("guchuan", "shuzhi#"+dshuzu);
          		 // Only code 10 goes to a chat; since handler_weixin_request routes every code
          		 // above 9 here, 11 and up post to the timeline.
          		 if(dshuzu==10){ Log.v("guchuan ", "WXSceneSession");req.scene = SendMessageToWX.Req.WXSceneSession;}
  		else {
         
            		Log.v("guchuan ", "WXSceneTimeline");  
            			req.scene = SendMessageToWX.Req.WXSceneTimeline;
            		}
		
		api.sendReq(req);
	}}
	
	public void send_request_friends(Activity context,String share_url,String des)
	{
		
		init_api(context);
		if (api.isWXAppInstalled() && api.isWXAppSupportAPI()) {
			String path = getFilePath(context, sharePhotoName);
			Log.e("process", "sharePhotoName==朋友" + path);
			WXWebpageObject  webpage= new WXWebpageObject();
			webpage.webpageUrl = shareURL;
			WXMediaMessage msg = new WXMediaMessage();
		    msg.setThumbImage(Util.extractThumbNail(path, 150, 150, true));
		    msg.title = share_url;
		    msg.description = des;
		    msg.mediaObject = webpage;
		    SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneSession;
			api.sendReq(req);
			Log.v("Texas", "Send api request");
		}
	}
	
	/**
	 * Overwrites sharePhotoName before delegating, so this icon stays in effect for later shares
	 * too.
	 */
	public void send_request_with_icon(Activity context,String share_url,String des,String path)
	{
		sharePhotoName = path;
		send_request_friends(context, share_url, des);
		
	}
	
	/**
	 * loginType 1 yields one fixed line; any other value yields one of four lines picked at
	 * random.
	 */
	private String getDes()
	{
		String $des = "";
		if(loginType == 1){
			$des = "我刚在「口袋德州扑克」中分享了一局牌局。";
		}else{
		String[] deses = {
			"这款德州扑克内容丰富、体验流畅、还是竖版的太好玩了！你也快来玩吧！",
			"亲，我在玩目前最流行的一款扑克游戏，你也快加入一起玩吧！",
			"口袋德州扑克内容丰富、体验流畅、竖版操作，难得的佳作，快来一起体验吧！",
			"这个我必须要推荐给你，太好玩了。快下载和我一起玩吧。"};
		// Math.random() lies in [0,1), so the product truncates to 0..999 and the remainder to
		// 0..3, a valid index; e.g. 0.6237 gives 623, and 623 % 4 = 3.
		int i= (int) (Math.random()*1000) % 4;
		$des = deses[i]; 
		}
		return $des;
		
	}
	
	// Returns the name as a path if such a file exists, otherwise copies the asset to the cache and returns that path
	private String getFilePath(Context context , String name){
		Log.e("buyaoa", context.getFilesDir().getAbsolutePath()+"      $$$$$"+name);
		// Every asset copy lands in this one cache file, so each copy replaces the previous one.
		File file = new File(context.getCacheDir()+"/shareIcon.png");
		
		File f = new File(name);
		Log.e("buyaoa", f.exists()+"");
		// An existing filesystem path is returned unchanged, with no copy made.
		if(f.exists()){
			Log.v("buyaoa", name+"  "+f.getPath());
		}else{
			if(file.exists()){
			}else{
				file.delete();
				file = new File(context.getCacheDir()+"/shareIcon.png");
			}
			try
			{
				InputStream is = context.getAssets().open(name);
				// The buffer is sized from available() and filled with a single read.
				int size = is.available();
                        
				byte[] buffer = new byte[size];
				is.read(buffer);
				is.close();

				 FileOutputStream  iFileStream = new FileOutputStream(file);
				 iFileStream.write(buffer);
                 iFileStream.close();
			}catch (Exception e)
			{
				
				// Any failure opening or copying the asset, such as an unknown asset name, reaches
				// the share method as an unchecked RuntimeException.
				throw new RuntimeException(e);
			}
			// The caller receives the cache file path in place of the asset name.
			name = file.getPath();
		}
		return name;
	}

}
