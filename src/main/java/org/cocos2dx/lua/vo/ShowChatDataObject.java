package org.cocos2dx.lua.vo;

/**
 * The Lua functions of the chat input box, and its type.
 */
public class ShowChatDataObject {
	public int showFunc;
	public int sendMessage;
	public int type;
}
