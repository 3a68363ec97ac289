/*
 * Performs a blocking HTTP GET on the given URL and packs the outcome into a PHttpResponse. The
 * body's lines, joined without separators, go into responseData and the status goes into
 * responseCode. A failure is reported by setting responseCode to -1 rather than by throwing.
 */
package com.valvinor.texas.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpGetOrder {
	/**
	 * 获取orderid
	 * @param url
	 */
	public static PHttpResponse httpGetOrderid(String url) {
		InputStreamReader in = null;
		PHttpResponse httpResponse = new PHttpResponse();
		HttpURLConnection connection = null;
		try {
			URL realUrl = new URL(url);
			// No request is sent yet; getInputStream on the next line connects and issues the GET,
			// which is the default method.
			connection = (HttpURLConnection) realUrl.openConnection();
			in = new InputStreamReader(connection.getInputStream());
			// body
			BufferedReader bufferedReader = new BufferedReader(in);
			StringBuffer strBuffer = new StringBuffer();
			String line = null;
			// readLine strips line breaks, so a body of "a\nb" is stored as "ab".
			while ((line = bufferedReader.readLine()) != null) {
				strBuffer.append(line);
			}

			String result = strBuffer.toString();
			httpResponse.responseCode = connection.getResponseCode();
			httpResponse.responseData = result;
		} catch (Exception e) {
			e.printStackTrace();
			// responseData stays null on this path, so callers must check responseCode before
			// using it.
			httpResponse.responseCode = -1;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return httpResponse;
	}


}
