/*
 * Hashes a string's UTF-8 bytes with MD5 into lower-case hex through Commons Codec, and passes
 * null through.
 */
package cn.belrilia.common.util.passwordLog;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * MD5散列
 */
public class Md5Utils {

    public static String hash(String s) {
        return s == null ? null : DigestUtils.md5Hex(s.getBytes(StandardCharsets.UTF_8));
    }
}
