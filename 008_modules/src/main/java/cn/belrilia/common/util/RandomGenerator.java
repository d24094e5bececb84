/*
 * Builds random digit strings and random alphanumeric strings from the calling thread's
 * ThreadLocalRandom.
 */
package cn.belrilia.common.util;

import java.util.concurrent.ThreadLocalRandom;

/**
 * 随机字符生成
 */
public class RandomGenerator {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    /**
     * 指定长度的随机数字串(首位不为0)
     */
    public static String getRandomNum(int length) {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // The first digit is drawn from 1..9, because the upper bound is exclusive, and later
            // digits from 0..9. The result therefore has exactly length digits with no leading
            // zero.
            sb.append(i == 0 ? random.nextInt(1, 10) : random.nextInt(10));
        }
        return sb.toString();
    }

    /**
     * 指定长度的随机字母数字串
     */
    public static String getRandomString(int length) {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each position picks independently from the 62 characters of CHARS.
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
