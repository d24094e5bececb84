/*
 * Hashes a string's UTF-8 bytes with MD5 through commons-codec and returns 32 lowercase hex
 * characters.
 */
package cn.belrilia.common.util;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * MD5工具类
 */
public class MD5Utils {

    /**
     * 字符串的MD5值(32位小写十六进制)
     */
    public static String getMD5String(String str) {
        return DigestUtils.md5Hex(str.getBytes(StandardCharsets.UTF_8));
    }
}
