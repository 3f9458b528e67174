/*
 * Encodes a string's bytes, taken in the platform default charset, as one unwrapped line of
 * Base64.
 */
package com.meltadex.product.utils;

import android.util.Base64;

/**
 * base64
 *
 */
public class Base64Util {

    /**
     * base64转码
     * @param string
     * @return
     */
    public static String encode(String string) {
        return new String(Base64.encode(string.getBytes(), Base64.NO_WRAP)).trim();
    }
}
