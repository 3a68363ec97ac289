/*
 * Stand-in for the Baidu single-player SDK (a billing service, not rebuilt here): the product
 * that the pay center is asked to sell.
 */
package com.duoku.platform.single.item;

public class GamePropsInfo {
	public final String id;
	public final String price;
	public final String title;
	public final String userdata;
	public String thirdPay;

	public GamePropsInfo(String id, String price, String title, String userdata) {
		this.id = id;
		this.price = price;
		this.title = title;
		this.userdata = userdata;
	}

	public void setThirdPay(String thirdPay) {
		this.thirdPay = thirdPay;
	}
}
