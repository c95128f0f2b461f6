/*
 * Builds order numbers from a random UUID's 32 hex digits with the hyphens removed.
 */
package net.sourceforge.simcpux;

import java.util.UUID;

public class WeiXinPayHelper {

	/**
	 * 生成商户订单号（32 位字母数字）
	 */
	public static String genOutTradNo() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
