package cn.belrilia.framework.encrypt.core;

import cn.hutool.crypto.symmetric.AES;

import java.nio.charset.StandardCharsets;

/**
 * Encrypts single values with AES (ECB, PKCS5 padding) under the configured key and writes the cipher
 * text as Base64. The same plain text always gives the same cipher text, which is what lets a query
 * look an encrypted column up by an encrypted value
 * ({@link cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType#ACCURATE}).
 */
public class FieldEncryptor {

    private final AES aes;

    /** @param secretKey 16, 24 or 32 bytes in UTF-8 (AES-128, -192 or -256) */
    public FieldEncryptor(String secretKey) {
        byte[] key = secretKey == null ? new byte[0] : secretKey.getBytes(StandardCharsets.UTF_8);
        if (key.length != 16 && key.length != 24 && key.length != 32) {
            throw new IllegalArgumentException("the field encryption key must be 16, 24 or 32 bytes long, not " + key.length);
        }
        this.aes = new AES(key);
    }

    /** The cipher text of the value; null and empty values stay as they are. */
    public String encrypt(String plain) {
        if (plain == null || plain.isEmpty()) {
            return plain;
        }
        return aes.encryptBase64(plain, StandardCharsets.UTF_8);
    }

    /**
     * The plain text of the cipher text. Null and empty values, and values that are not cipher text
     * of this key (rows written before encryption), are returned as they are.
     */
    public String decrypt(String cipher) {
        if (cipher == null || cipher.isEmpty()) {
            return cipher;
        }
        try {
            return aes.decryptStr(cipher, StandardCharsets.UTF_8);
        } catch (RuntimeException notCipherText) {
            return cipher;
        }
    }
}
