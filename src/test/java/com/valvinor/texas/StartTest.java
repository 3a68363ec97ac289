/*
 * Checks that starting MainActivity sets AppActivity.context, logs that the SDK has started and
 * creates the WeChat API. It also checks that pausing the activity reaches the SDK's pause hook.
 */
package com.valvinor.texas;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.valvinor.texas.sns.weixin.WeiXinAPICall;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;

public class StartTest extends GameTestCase {

	@Test
	public void startJoinsTheSdks() {
		assertSame(activity, AppActivity.context);
		assertTrue(logged("process", "百度sdk初始化成功"));
		assertNotNull(WeiXinAPICall.getInstance().getApi());
		controller.pause();
		assertTrue(logged("DKPlatform", "pauseBaiduMobileStatistic"));
	}
}
