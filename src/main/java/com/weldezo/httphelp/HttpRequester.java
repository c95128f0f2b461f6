/*
 * Fetches a URL with one GET over HttpURLConnection and returns the whole body, decoded as UTF-8,
 * in an HttpRespons.
 */
package com.weldezo.httphelp;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequester {

	/**
	 * 发送 GET 请求，返回响应内容
	 */
	public HttpRespons sendGet(String urlString) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();
		// A status of 400 or more makes getInputStream throw, and finally still disconnects.
		try (InputStream in = conn.getInputStream()) {
			HttpRespons respons = new HttpRespons();
			respons.content = new String(in.readAllBytes(), "UTF-8");
			return respons;
		} finally {
			conn.disconnect();
		}
	}
}
