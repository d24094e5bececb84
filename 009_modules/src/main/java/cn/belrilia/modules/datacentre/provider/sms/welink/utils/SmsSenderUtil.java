/*
 * Helpers for building signed SMS requests: a six-digit random number, a Unix timestamp in
 * seconds, and SHA-256 hex signatures over fixed key=value strings.
 */
package cn.belrilia.modules.datacentre.provider.sms.welink.utils;

import cn.hutool.crypto.SecureUtil;

import java.util.Random;

/**
 * 短信发送工具
 */
public class SmsSenderUtil {

    private static final Random RANDOM = new Random();

    public static boolean isNotEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    public static long getRandom() {
        // nextInt gives 0 to 999998, the modulo folds that to 0 to 899999, and the offset lifts it
        // to 100000 to 999999; e.g. 950000 becomes 50000, then 150000.
        return RANDOM.nextInt(999999) % 900000 + 100000;
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 单发签名
     */
    public static String calcSendSmsSign(String accountId, String phoneNo, String accessKey, long random, long timestamp) {
        return SecureUtil.sha256(String.format("AccountId=%s&PhoneNos=%s&Password=%s&Random=%d&Timestamp=%d",
                accountId, phoneNo, accessKey, random, timestamp));
    }

    /**
     * 群发签名
     */
    public static String calcMutilSmsSign(String accountId, String accessKey, long random, long timestamp) {
        return SecureUtil.sha256(String.format("AccountId=%s&Password=%s&Random=%d&Timestamp=%d",
                accountId, accessKey, random, timestamp));
    }

    /**
     * 状态报告签名
     */
    public static String calcMoReportSign(String accountId, String accessKey, long random, long timestamp) {
        // Signs exactly the same string as the group-send signature.
        return calcMutilSmsSign(accountId, accessKey, random, timestamp);
    }
}
