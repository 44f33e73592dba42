/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16-byte digest as 32 lowercase hex
 * digits.
 */
package com.garrovia.gehua.utils;

import java.security.MessageDigest;

/**
 * MD5,用作缓存文件名
 */
public class MD5Util {

    public static String md5To32(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Every failure, a null input included, is wrapped in an unchecked exception, so
            // callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
