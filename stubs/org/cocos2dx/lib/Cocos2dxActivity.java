/*
 * Stand-in for the Cocos2d-x engine's activity, which is not rebuilt here: its content is a
 * GLSurfaceView with no renderer, and the work handed to the GL thread runs on the main thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

	public GLSurfaceView mGLSurfaceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGLSurfaceView = new GLSurfaceView(this);
		setContentView(mGLSurfaceView);
	}

	public void runOnGLThread(Runnable runnable) {
		// There is no GL thread here: the main thread runs the work in its place.
		runOnUiThread(runnable);
	}
}
