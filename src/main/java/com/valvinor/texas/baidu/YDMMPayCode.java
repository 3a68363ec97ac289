/*
 * Looks up a pay code by price and type using exact double matching: ptype 0 accepts 2.0, 10.0 and
 * 30.0, other types accept only 10.0 and 30.0, and anything else gives an empty string.
 */
package com.valvinor.texas.baidu;

public class YDMMPayCode {
	
	public static String getPayCode(double price,int ptype) {
		String payCode = "";
		if(ptype == 0){
			if (price == 10.0) {
				payCode = "30000826885311";
			} else if (price == 2.0) {
				payCode = "30000826885309";
			} else if (price == 30.0) {
				payCode = "30000826885312";
			}
		}else{
			if (price == 10.0) {
				payCode = "30000826885306";
			} else if (price == 30.0) {
				payCode = "30000826885308";
			}
			
		}
		return payCode;
	}
}
