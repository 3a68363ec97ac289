package org.cocos2dx.lua.vo;

/**
 * A web view that Lua asks for: its url, its box in pixels (lower-left corner, y growing upward)
 * and the Lua functions called when it shows and when it closes.
 */
public class WebViewHandlerObject {
	public String url;
	public int handleCloseLuaFunc;
	public int handleShowLuaFunc;
	public int webViewType;
	public int paddX;
	public int paddY;
	public int Width;
	public int Height;
}
