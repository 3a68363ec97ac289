/*
 * Stand-in for the Baidu single-player SDK (a billing service, not rebuilt here): the mode the
 * platform is started in.
 */
package com.duoku.platform.single;

public class DKPlatformSettings {
	public enum SdkMode {
		SDK_PAY
	}
}
