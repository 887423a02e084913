/*
 * Returns the lowercase hexadecimal MD5 digest of a string's bytes in the platform default
 * charset, two characters per byte. If MD5 is unavailable, the input is returned unchanged.
 */
package com.symeto.fillcolor.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {
    public static String hash(String str) {
        try {
            // 生成一个MD5加密计算摘要
            MessageDigest md = MessageDigest.getInstance("MD5");
            // 计算md5函数
            md.update(str.getBytes());
            //一个byte是八位二进制，也就是2位十六进制字符（2的8次方等于16的2次方）
            byte[] bytes = md.digest();
            StringBuffer result = new StringBuffer("");
            for (int i = 0; i < bytes.length; i++) {
                int c = bytes[i];
                // Java bytes are signed, so adding 256 maps a value such as -1 to 255, written as
                // ff.
                if (c < 0)
                    c += 256;
                // Values below 16 get a leading zero so each byte stays two digits; for example,
                // 10 becomes 0a.
                if (c < 16)
                    result.append("0");
                result.append(Integer.toHexString(c));
            }
            return result.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return str;
        }
    }
}
