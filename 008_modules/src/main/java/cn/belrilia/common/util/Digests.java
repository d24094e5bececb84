/*
 * Computes salted, iterated SHA-1 hashes and generates random salts from one shared SecureRandom.
 * StringUtils.getPassword combines both with hex encoding to form the stored password string.
 */
package cn.belrilia.common.util;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

/**
 * 散列算法工具类，支持加盐与多次迭代
 */
public class Digests {

    private static final String SHA1 = "SHA-1";

    private static final SecureRandom random = new SecureRandom();

    /**
     * 对输入字符串进行sha1散列
     */
    public static byte[] sha1(byte[] input, byte[] salt, int iterations) {
        try {
            MessageDigest digest = MessageDigest.getInstance(SHA1);
            if (salt != null) {
                // The salt, when given, is fed in before the input, so the first round hashes the
                // salt followed by the input.
                digest.update(salt);
            }
            byte[] result = digest.digest(input);
            // Every round after the first hashes only the previous digest, without the salt. An
            // iterations value of 0 or 1 gives a single round.
            for (int i = 1; i < iterations; i++) {
                digest.reset();
                result = digest.digest(result);
            }
            return result;
        } catch (GeneralSecurityException e) {
            // The checked exception from an unknown algorithm name is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    /**
     * 生成随机的Byte[]作为salt
     */
    public static byte[] generateSalt(int numBytes) {
        byte[] bytes = new byte[numBytes];
        random.nextBytes(bytes);
        return bytes;
    }
}
