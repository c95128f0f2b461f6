/*
 * Base activity whose onCreate stores the newest instance in a static field, which both static
 * getters read, and then initializes GameBaseSDK with that instance.
 */
package com.lanvira.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.brivelor.pay.sdk.gamebase.GameBaseSDK;

public class GameActivity extends Activity {

	private static GameActivity curActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		curActivity = this;
		// 初始化移动计费
		GameBaseSDK.getInstance().initGameBaseSDK(this);
	}

	/**
	 * Null until the first onCreate.
	 */
	public static Activity getCurActivity() {
		return curActivity;
	}

	public static Context getContext() {
		return curActivity;
	}
}
