package com.meltadex.product.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class MD5Util {

    private MD5Util() {
    }

    /**
     * MD5 of the UTF-8 bytes as 32 lower-case hex digits, e.g. "" gives
     * "d41d8cd98f00b204e9800998ecf8427e".
     *
     * @param str
     * @return
     */
    public static String encrypt(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform provides MD5.
            throw new IllegalStateException(e);
        }
    }
}
