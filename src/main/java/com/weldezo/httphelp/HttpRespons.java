/*
 * Holds a response body, which HttpRequester sets from within the package.
 */
package com.weldezo.httphelp;

public class HttpRespons {

	String content;

	public String getContent() {
		return content;
	}
}
