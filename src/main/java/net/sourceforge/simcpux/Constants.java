/*
 * Holds the WeChat app id as a compile-time constant.
 */
package net.sourceforge.simcpux;

public class Constants {
	// 微信开放平台 APP_ID（占位）
	public static final String APP_ID = "wx0000000000000000";
}
