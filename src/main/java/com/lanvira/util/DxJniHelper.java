/*
 * Calls into the native "game" library, which is loaded when this class first initializes.
 */
package com.lanvira.util;

/**
 * 通知游戏本地代码（libgame）的 JNI 桥
 */
public class DxJniHelper {

	static {
		System.loadLibrary("game");
	}

	public static native void rechargeSuccess(int code, String msg);

	public static native void weiXinShareSuccess(int type, String imsi);
}
