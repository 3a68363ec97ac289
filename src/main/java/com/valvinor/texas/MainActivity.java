package com.valvinor.texas;

import org.cocos2dx.lua.AppActivity;

public class MainActivity extends AppActivity {

	/**
	 * 登录方式: "2" is guest login, the login that this build offers.
	 */
	public static String change_login_type() {
		return "2";
	}
}
