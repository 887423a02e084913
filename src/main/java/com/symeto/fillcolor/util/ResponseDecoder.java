/*
 * Base64-decodes a server payload with default flags and returns the bytes as a String in the
 * platform default charset.
 */
package com.symeto.fillcolor.util;

import android.util.Base64;

import java.util.Random;

public class ResponseDecoder {
    public static Random random = new Random();
    public static String decode(String str) {
        byte[] bytes = Base64.decode(str.getBytes(), Base64.DEFAULT);
        String json =  new String(bytes);
        return json;
    }
}
