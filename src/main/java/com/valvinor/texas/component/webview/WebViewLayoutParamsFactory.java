package com.valvinor.texas.component.webview;

import android.widget.LinearLayout;

public class WebViewLayoutParamsFactory {

	/**
	 * Lua gives the box's lower-left corner in pixels with y growing upward, as Cocos2d-x does, so
	 * the top margin is counted from the bottom of the screen.
	 */
	public static LinearLayout.LayoutParams getNewWebViewLayoutParams(LinearLayout layout, int x, int y, int width,
			int height, int screenWidth, int screenHeight) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		params.leftMargin = x;
		params.topMargin = screenHeight - y - height;
		return params;
	}
}
