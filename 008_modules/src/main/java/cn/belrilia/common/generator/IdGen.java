/*
 * Builds random strings over a 62-character alphabet of digits and upper- and lower-case letters,
 * drawing each position independently from one shared SecureRandom.
 */
package cn.belrilia.common.generator;

import java.security.SecureRandom;

/**
 * 随机编号生成
 */
public class IdGen {

    private static final char[] BASE62 = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".toCharArray();

    private static final SecureRandom random = new SecureRandom();

    /**
     * 基于Base62编码的随机字符串
     */
    public static String randomBase62(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // nextInt(62) yields 0..61, so every index is in bounds; a length of 0 returns an
            // empty string.
            sb.append(BASE62[random.nextInt(BASE62.length)]);
        }
        return sb.toString();
    }
}
