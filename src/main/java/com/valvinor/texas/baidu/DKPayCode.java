/*
 * Looks up a pay code for a price and pay type: ptype 0 and every other ptype each have their own
 * table of six prices, so 10.0 maps to a different code in each table.
 */
package com.valvinor.texas.baidu;

public class DKPayCode {

	public static String getPayCode(double price,int ptype) {
		String payCode = "";
		if(ptype == 0){
			if (price == 2.0) {
				payCode = "4825";
			} else if (price == 10.0) {
				payCode = "4826";
			} else if (price == 30.0) {
				payCode = "4827";
			} else if (price == 100.0) {
				payCode = "4828";
			} else if (price == 500.0) {
				payCode = "4829";
			} else if (price == 1000.0) {
				payCode = "4830";
			}
		}else{
			if (price == 10.0) {
				payCode = "4023";
			} else if (price == 30.0) {
				payCode = "4021";
			} else if (price == 50.0) {
				payCode = "4018";
			} else if (price == 100.0) {
				payCode = "4017";
			} else if (price == 300.0) {
				payCode = "4831";
			} else if (price == 1000.0) {
				payCode = "4832";
			}
			
		}
		// An unlisted price, such as 50.0 with ptype 0, returns an empty string rather than null.
		return payCode;
	}
}
