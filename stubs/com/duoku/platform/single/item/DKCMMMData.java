/*
 * Stand-in for the Baidu single-player SDK (a billing service, not rebuilt here): the mobile
 * market app id and key handed to the pay center.
 */
package com.duoku.platform.single.item;

public class DKCMMMData {
	public DKCMMMData(String appId, String appKey) {
	}
}
