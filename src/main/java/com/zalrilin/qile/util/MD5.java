/*
 * Hashes a string's UTF-8 bytes with MD5 into hex text.
 */
package com.zalrilin.qile.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    /**
     * 字符串的MD5，小写十六进制
     */
    public static String getMD5(String str) {
        StringBuilder builder = new StringBuilder();
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            for (byte b : digest) {
                // %02x keeps leading zeros, so byte 0x0a gives "0a" and the 16 digest bytes always
                // give 32 characters.
                builder.append(String.format("%02x", b));
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // On either caught exception nothing has been appended, so the result is empty.
        return builder.toString();
    }
}
