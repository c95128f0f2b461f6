/*
 * Builds a recharge query URL from the given fields, fetches it with HttpRequester.sendGet and
 * returns the response body.
 */
package com.weldezo.httphelp;

import android.util.Log;

import java.io.IOException;

import net.sourceforge.simcpux.WeiXinPayHelper;

public class HttpHelp {

	/**
	 * 
	 * @param userid
	 *            用户ID
	 * @param kindid
	 * @param yysnet
	 *            网络ID
	 * @param feevalue
	 *            金额
	 * @param mode
	 *            模式
	 * @param imsi
	 *            话机卡 imsi 
	 * @return 服务器返回内容，失败时为 null
	 */
	public static String getServerData(String userid, String kindid, String yysnet, String feevalue, String mode,
			String imsi) {

		String content = null;
		try {
			HttpRequester request = new HttpRequester();
			// Values are concatenated as given; vison is fixed at 8 and wxid is a fresh value from
			// WeiXinPayHelper.genOutTradNo on every call.
			String pathUrl = "http://pay.example/czsdk/getczsdk.asp?userid=" + userid + "&kindid=" + kindid
					+ "&yysnet=" + yysnet + "&feevalue=" + feevalue + "&tc=" + mode + "&imsi=" + imsi + "&vison=8"+"&wxid="+WeiXinPayHelper.genOutTradNo();  
		    Log.e("AAA", pathUrl);
			HttpRespons hr = request.sendGet(pathUrl);
			Log.d("充值URL", pathUrl);
			
			if(hr.getContent() != null){
				Log.e("AAA", hr.getContent());
			}
			
			content = hr.getContent();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return content;
	}
}
