/*
 * Decodes standard Base64 text to bytes through Android's own decoder with default flags.
 */
package com.garrovia.gehua.pay;

/**
 * 支付宝订单串的Base64解码
 */
public class Base64 {

	public static byte[] decode(String str) {
		return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
	}
}
