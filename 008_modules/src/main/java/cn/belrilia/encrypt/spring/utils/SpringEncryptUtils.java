package cn.belrilia.encrypt.spring.utils;

import cn.belrilia.framework.encrypt.core.FieldEncryptor;

/**
 * Static access to the program's {@link FieldEncryptor}, for code that builds queries on encrypted
 * columns itself or decrypts rows that a query returned without
 * {@link cn.belrilia.framework.encrypt.annotation.EncryptField} marks. The encryptor is set when the
 * Spring context starts ({@code FieldEncryptorMiddlewareAutoConfig}).
 */
public final class SpringEncryptUtils {

    private static volatile FieldEncryptor encryptor;

    private SpringEncryptUtils() {
    }

    public static void setEncryptor(FieldEncryptor fieldEncryptor) {
        encryptor = fieldEncryptor;
    }

    /** The cipher text as stored in the database; null and empty values stay as they are. */
    public static String encrypt(String plain) {
        return encryptor().encrypt(plain);
    }

    /** The plain text of a stored value; a value that is not cipher text is returned unchanged. */
    public static String decrypt(String cipher) {
        return encryptor().decrypt(cipher);
    }

    private static FieldEncryptor encryptor() {
        FieldEncryptor current = encryptor;
        if (current == null) {
            throw new IllegalStateException("no field encryptor yet: FieldEncryptorMiddlewareAutoConfig has not run");
        }
        return current;
    }
}
