/*
 * Holds an HTTP status code and a body, which default to 0 and null.
 */
package com.valvinor.texas.http;

public class PHttpResponse {
	public int responseCode = 0;
	public Object responseData = null;
	public PHttpResponse() {
	}
}
