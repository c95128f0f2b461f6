/*
 * Wraps the cn.cmgame GameInterface billing API in a singleton that is created on first use.
 * initGameBaseSDK registers the app once. sdkPay turns a yuan price into a pay code and an order
 * ID into a 16-character cp parameter, then calls doBilling. The pay callback maps the returned
 * billing index back to yuan and shows the result in a Toast. getPayCode and billingIndexConvert
 * are inverse tables over the same five amounts, so an amount added to one must be added to the
 * other.
 */
package com.brivelor.pay.sdk.gamebase;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

public class GameBaseSDK
{
	  private static GameBaseSDK instance = null;
	  public String userID= "";  
	  
	  /**
	   * Creates the instance on the first call and returns that same object on every later call.
	   */
	  public static GameBaseSDK getInstance() {
	    if(instance == null)
	      instance = new GameBaseSDK();
	    return instance;
	  }
	  
	  /**
	   * 初始化GAMEBASE
	   * @param act
	   */ 
	  public void initGameBaseSDK(final Activity act)
	  {

		  GameInterface.initializeApp(act, "示例跑得快",
					"示例工作室", 
					"4000000000", null, new GameInterface.ILoginCallback() {
					@Override
					public void onResult(int resultCode, String userId, Object obj) {
						
					}
		  }); 
	  }
	  
	  
	  /**
	   * GAMEBASE支付
	   * @param act
	   * @param orderID 订单号
	   * @param price 金额（元）
	   */
	 public void sdkPay(final Activity act,String orderID , int price) {
		 
		 // For an order ID shorter than 4 or longer than 10 characters cpparam is the empty
		 // string, and for a price other than 5, 10, 20, 30 or 50 payCode is empty; both go to
		 // doBilling without a check.
		 final String  cpparam = orderGroup(orderID);
		 final  String payCode = getPayCode(price);
		 
		  GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
				@Override
				public void onResult(int resultCode, String billingIndex, Object obj) {
					String result = "";
					 // The billing index is looked up in the same table as the pay codes, so "003"
					 // shows 20 yuan and any unlisted index shows 0.
					 int  yuan = billingIndexConvert(billingIndex);
				      // 1: 成功, 2: 失败, 其他: 取消
				      switch (resultCode) {
				        case 1:
				          result = "您成功充值了:[" + yuan + "] 元,请重新登录游戏!";
				          break;
				        case 2:
				          result = "您选择的:[" + yuan + "] 元充值失败!";
				          break;
				        default:
				          result = "您取消了:[" + yuan + "] 元充值!";
				          break;
				      }
				      Toast.makeText(act, result, Toast.LENGTH_SHORT).show();
				}
			};
		  
			GameInterface.doBilling(act, true, true, payCode , cpparam, payCallback);

	  }
	 
	  public void exitGame(){
		  GameInterface.exitApp();
	  }
	  
	  
	  /**
	   * Compares with equalsIgnoreCase called on num, so a null index throws NullPointerException
	   * before any lookup.
	   */
	  public int billingIndexConvert(String num){
		
		  int  yuan = 0;	
		  
		  if(num.equalsIgnoreCase("001")){
			  yuan = 5;
		  }else if(num.equalsIgnoreCase("002")){
			  yuan = 10;			  
		  }else if(num.equalsIgnoreCase("003")){
			  yuan = 20;			  
		  }else if(num.equalsIgnoreCase("004")){
			  yuan = 30;
		  }else if(num.equalsIgnoreCase("005")){
			  yuan = 50;
		  }

		  Log.e("GameBaseSDK", "billingIndexConvert yuan="+yuan);
		  return yuan;
	  }
	  
	  
	  /**
	   * Pads the ID with 'A' to exactly 16 characters, e.g. "123456" (length 6) gets ten 'A's;
	   * lengths outside 4 to 10 fall through the switch and give "".
	   */
	  public String orderGroup(String orderId){
		  
		  int len =  orderId.length();
		  String orderStr = "";
		  
		  // 用 'A' 补齐到 16 位
		  switch(len)
		  {		         
		         case 4:
		        	 orderStr = orderId + "AAAAAAAAAAAA";
		        	 break;
		         case 5:
		        	 orderStr = orderId + "AAAAAAAAAAA";
		        	 break;
		         case 6:
		        	 orderStr = orderId + "AAAAAAAAAA";
		        	 break;
		         case 7:
		        	 orderStr = orderId + "AAAAAAAAA";
		        	 break;
		         case 8:
		        	 orderStr = orderId + "AAAAAAAA";
		        	 break;
		         case 9:
		        	 orderStr = orderId + "AAAAAAA";
		        	 break;
		         case 10:
		        	 orderStr = orderId + "AAAAAA";
		        	 break;
		  }
		  return  orderStr;
	  }
	  
	  /**
	   * Maps a yuan amount to its three-digit pay code, e.g. 30 gives "004"; any unlisted amount
	   * gives "".
	   */
	  public String getPayCode(int price){
		  String payCode ="";
		  switch(price)
		  {		         
		         case 5:
		        	 payCode ="001" ;
		        	 break;
		         case 10:	         
		        	 payCode ="002";
		        	 break;
		         case 20:         
		        	 payCode ="003";
		        	 break;
		         case 30:
		         payCode ="004";
		         break;
		         case 50:		         
		        	 payCode ="005";		        	 
		        	 break;
		  }
		  
		  
		  
		  return  payCode;
	  }
	  
	  

}
