/*
 * Hashes a string's UTF-8 bytes with MD5, each digest byte written as two lower-case hex digits;
 * null input or any failure gives an empty string.
 */
package com.torrilor.bbscomponent.utils;

import java.security.MessageDigest;

/**
 * MD5 digests as lower-case hex.
 */
public class MD5 {

    /**
     * md5("abc") gives "900150983cd24fb0d6963f7d28e17f72"; "" for null input.
     */
    public static String md5(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -112 into 144, written "90".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
