/*
 * Encrypts strings with single DES in ECB mode and returns lowercase hex. The constructor builds
 * the key once from a text salt, and each encrypt call creates a cipher with that key.
 */
package com.garrovia.gehua.utils;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES加密查询号码,密钥为服务端下发的盐值(gap),不足8字节补0
 */
public class DesUtil {

    private SecretKeySpec key;

    public DesUtil(String gap) {
        byte[] keyBytes;
        try {
            keyBytes = (gap == null ? "" : gap).getBytes("UTF-8");
        } catch (Exception e) {
            keyBytes = new byte[0];
        }
        // copyOf pads a short key with zero bytes and cuts a long one to DES_KEY_LEN, which is 8.
        // A 5-byte salt gets three zero bytes appended.
        key = new SecretKeySpec(Arrays.copyOf(keyBytes, DESKeySpec.DES_KEY_LEN), "DES");
    }

    /**
     * 加密,结果为小写十六进制
     */
    public String encrypt(String str) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] bytes = cipher.doFinal(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // PKCS5 padding rounds the output up to a multiple of 8 bytes. A 7-byte input
                // gives 8 bytes (16 hex digits), and an 8-byte input gives 16 bytes (32 hex
                // digits).
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
