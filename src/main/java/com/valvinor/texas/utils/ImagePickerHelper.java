/*
 * Lets the player take a photo or pick one from the gallery, crops it square and uploads it to a
 * configured URL. init must run first, because every step reads or writes the single temp file
 * sTempFile. capture and pickImg start activities with request codes 2 and 1, whose results must
 * reach onActivityResult; it copies a picked image into the temp file, starts the crop screen with
 * code 3, and on that result uploads on a new thread. uploadFile reads the public static settings,
 * which must be set beforehand, writes two JPEG copies and posts one as multipart form data.
 */
package com.valvinor.texas.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.vo.ImageDataObject;

public class ImagePickerHelper {

	private static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";

	/**
	 * Created by init in the external storage root; shared by the camera, the gallery copy, the
	 * crop screen and the final decode.
	 */
	private static File sTempFile = null;
	
	// 上传配置
	public static String _upload_url = "";
	/**
	 * Local path of the JPEG that is written and then streamed as the upload body.
	 */
	public static String _file_name = "";
	/**
	 * Receives a second copy with the same bytes, which is not uploaded.
	 */
	public static String _big_file_name = "";
	/**
	 * Holds the cropped image between onActivityResult and the upload thread.
	 */
	public static Bitmap bitmap = null;
	/**
	 * Forms the uploaded file name, so the default "0" gives "0.jpg".
	 */
	public static String _user_id = "0";
	public static int _photo_index = 1;
	public static String _app_url = "";
	public static int upload_callback_func = 0;
	
	/**
	 * 初始化
	 */
	public static void init(){
		sTempFile = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME);
	}
	
	/**
	 * 相机拍照
	 */
	public static void capture(ImageDataObject data){
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        
        try {
            String state = Environment.getExternalStorageState();
            Uri mImageCaptureUri;
            // With external storage mounted the camera is told to write into sTempFile, which
            // request code 2 later crops; otherwise a content URI is passed.
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                mImageCaptureUri = Uri.fromFile(sTempFile);
            } else {
                mImageCaptureUri = Uri.parse("content://com.valvinor.texas/");
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            intent.putExtra("return-data", true);
            AppActivity.context.startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException e) {
            // A missing camera app is only logged.
            Log.v("TakePhoto", "cannot take picture" + e.getMessage());
        }
		
	}
	
	/**
	 * 从本地图片选择
	 */
	public static void pickImg(ImageDataObject data){
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
    	photoPickerIntent.setType("image/*");
    	AppActivity.context.startActivityForResult(photoPickerIntent,1);
	}
	
	public static void onActivityResult(int requestCode, int resultCode, Intent data){
		
		// Cancelled or failed results are ignored.
		if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case 1:
                    try {
                        // The picked image is copied into sTempFile because the crop screen is
                        // given that file path, not the content URI.
                        InputStream inputStream = AppActivity.context.getContentResolver().openInputStream(data.getData());
                        FileOutputStream fileOutputStream = new FileOutputStream(sTempFile);
                        copyStream(inputStream, fileOutputStream);
                        fileOutputStream.close();
                        inputStream.close();
                        startCropImage();
                        
                    } catch (Exception e) {

                        // A copy failure is logged and the crop screen is not started.
                        Log.e("TakePhoto", "Error while creating temp file", e);
                    }

                    break;
                    
                case 2:
                	// The camera already wrote to sTempFile, so no copy is needed.
                	startCropImage();
                	break;

                case 3:

                    String path = data.getStringExtra(CropImage.IMAGE_PATH);
                    // A result without a crop path ends the flow with no upload.
                    if (path == null) {

                        return;
                    }

                    // The image is decoded from sTempFile, the path handed to the crop screen,
                    // rather than from the returned path string.
                    bitmap = BitmapFactory.decodeFile(sTempFile.getPath());
                    // File and network I/O run off the calling thread; the thread reads the static
                    // bitmap field when it starts running.
                    Thread thread = new Thread(){
            			
            			public void run(){
            		        uploadFile(bitmap);
            			
            			}
            		};
            		thread.start();
                    break;
            }
        }		
	}
	
	private static void startCropImage() {

        // SCALE true with aspect 1:1 asks CropImage for a square crop of sTempFile, and request
        // code 3 brings the result back to onActivityResult.
        Intent intent = new Intent(AppActivity.context, CropImage.class);
        intent.putExtra(CropImage.IMAGE_PATH, sTempFile.getPath());
        intent.putExtra(CropImage.SCALE, true);

        intent.putExtra(CropImage.ASPECT_X, 1);
        intent.putExtra(CropImage.ASPECT_Y, 1);

        AppActivity.context.startActivityForResult(intent, 3);
    }

    /**
     * Copies in chunks of up to 1024 bytes until end of stream; neither stream is closed here, and
     * the callers close both.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {

        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }
    
    // Scales the bitmap to 640x640 unless it already has that size
    private static Bitmap resizeBitmap(Bitmap bitmap, int maxWidth, int maxHeight){ 

    	    int orignalWidth = bitmap.getWidth(); 
    	    int orignalHeight =bitmap.getHeight();
    	    
    	    // Scaling ignores aspect ratio: a 1280x960 image is scaled by one half horizontally
    	    // and two thirds vertically to reach 640x640.
    	    if (orignalWidth == 640 && orignalHeight == 640) {
    	    	Log.v("Test", "bitmap width" + orignalWidth + "height " + orignalHeight);
    	    	return bitmap;
    	    	
    	    }else{
    	    	Log.v("Test", "not 640 bitmap width" + orignalWidth + "height " + orignalHeight);
    	    	return Bitmap.createScaledBitmap (bitmap, 640, 640, true);
    	    }
    	}
    

	 static void uploadFile(Bitmap btp)
	    {
		 
		 	Bitmap mBitmap = resizeBitmap(btp, 640, 640);
		 	
	        // The opening delimiter is CRLF--Pocket CRLF and the closing one CRLF--Pocket-- CRLF. The
	        // "Pocket" text must match the boundary in the Content-Type header.
	        String end = "\r\n--Pocket--\r\n";
	        String Hyphens = "\r\n--Pocket\r\n";
	        String boundary =  "Pocket";  //随便
	        String   picName=_user_id+".jpg";
	        
	        File file=new File(_file_name);

	        Log.v("logdemo","upload file:"+_file_name+", picName = "+picName+" _upload_url = "+_upload_url);
	        Log.v("logdemo","big_file_name = "+_big_file_name);
	        try
	        {
	        	// Quality 30 of 100 favours a small file over detail; both copies receive
	        	// identical bytes.
	        	FileOutputStream fos = new FileOutputStream(file);
	        	mBitmap.compress(Bitmap.CompressFormat.JPEG, 30, fos); 
	 		    fos.flush(); 
	 		    fos.close(); 
	        		        	
	        	
	        	File file2=new File(_big_file_name);
	        	fos = new FileOutputStream(file2);
	        	mBitmap.compress(Bitmap.CompressFormat.JPEG, 30, fos); 
	 		   fos.flush(); 
	 		   fos.close(); 
	 		  
	        	
	        	 File file3 = new File(_file_name);
	        	 if (file3.exists()) {
	        		 Log.e("File", "File "+_file_name+" exists");
	     		}
	        }
	        catch(Exception e)
	        {
	        	// A write failure is logged, and nothing is uploaded.
	        	Log.e("File",e.getMessage());
	        	return;
	        }
	        
	        // A network or HTTP failure from here on is caught below and only logged; the JPEG
	        // files written above remain.
	        try {  
	            //Construct the URL with the appropriate address   
	            URL url=new URL(_upload_url);  
	              
	            //Open the connection of the httpurlconnection object to which the object was just constructed   
	            HttpURLConnection con=(HttpURLConnection) url.openConnection();  
	              
	            //Allow reading the response   
	            con.setDoInput(true);  
	              
	            //Allow writing the request body   
	            con.setDoOutput(true);  
	              
	            //Don't use the cache   
	            con.setUseCaches(false);  
	            //Mode   
	            con.setRequestMethod("POST");  
	            con.setRequestProperty("Content-Type",  
	                    "multipart/form-data;boundary="+boundary);  
	            //get to output stream to write   
	            DataOutputStream ds=new DataOutputStream(con.getOutputStream());  
	            //write string   
	            ds.writeBytes(Hyphens);  
	            // Part headers end with an empty line before the raw bytes; the form field is
	            // userfile and the file name is picName, e.g. "42.jpg" for user id 42.
	            ds.writeBytes("Content-Disposition: form-data; name=\"userfile\"; filename=\""+picName+"\"\r\nContent-Type: application/octet-stream\r\n\r\n");  
	              
	            // The body is streamed from the file just written, not from mBitmap.
	            FileInputStream fStream=new FileInputStream(_file_name);  
	            //Each write data to 1024 bytes   
	            int bufferSize=1024;  
	            byte[] buffer=new byte[bufferSize];  
	              
	            //Set each 1024 bytes of data was read, treated until the end.   
	            int length=-1;  
	            while((length=fStream.read(buffer))!=-1)  
	            {  
	                ds.write(buffer,0,length);  
	            }  
	           
	            // Closes the file part and terminates the whole multipart body.
	            ds.writeBytes(end);  
	           
	            //close  and flush stream   
	            fStream.close();  
	            // Flushing completes the body; the following getInputStream waits for the reply
	            // and throws for an HTTP error status, which lands in the catch below.
	            ds.flush();  
	              
	            //get inputstream from the response   
	            InputStream is=con.getInputStream();  
	            int ch;  
	            StringBuffer b=new StringBuffer();  
	            // The reply is read byte by byte until end of stream, only to be logged.
	            while((ch=is.read())!=-1)  
	            {  
	                b.append((char)ch);  
	            }  
	            Log.v("logdemo","上传成功"+b.toString().trim());
	             
	            
	            ds.close();  
	            is.close();
	            con.disconnect();
	            
	        }  
	        catch(Exception e)  
	        {  
	        	
	        	// Upload failures are logged with the exception and its stack trace.
	        	Log.v("logdemo","上传失败"+e);
	            e.printStackTrace();        }  }
}
