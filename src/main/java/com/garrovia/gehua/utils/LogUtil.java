/*
 * Wraps android.util.Log so every message goes under the single tag "logutil", with the caller's
 * tag folded into the text as "tag-->text".
 */
package com.garrovia.gehua.utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtil {

	/**
	 * Compile-time switch: false turns every method here into a no-op.
	 */
	private static final boolean LOGGER = true;
	private static final String TAG = "logutil";   

	public static void v(String tag, String text) {
		   if (LOGGER) {
			    Log.v(TAG, tag+"-->"+text);
		   }
		    
    }
	
	public static void d(String tag,String text) {
		if (LOGGER) {
			Log.d(TAG, tag+"-->"+text);
		}
	}
	
	public static void i(String tag,String text) {
		if (LOGGER) {
			Log.i(TAG, tag+"-->"+text);
		}
	}
	
	public static void w(String tag,String text) {
		if (LOGGER) {
			Log.w(TAG, tag+"-->"+text);
		}
	}
	
	public static void e(String tag,String text) {
		if (LOGGER) {
			Log.e(TAG, tag+"-->"+text);
		}
	}

	public static void e(String tag, String text, Throwable tr) {
		if (LOGGER)
			Log.e(TAG, tag + "-->" + text, tr);
	}

}
