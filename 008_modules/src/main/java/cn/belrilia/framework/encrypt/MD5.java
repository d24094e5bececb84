package cn.belrilia.framework.encrypt;

import cn.hutool.crypto.digest.DigestUtil;

/** MD5 digests as lower-case hex, the form in which passwords are first hashed. */
public final class MD5 {

    private MD5() {
    }

    /** The MD5 of the text's UTF-8 bytes as 32 lower-case hex digits; null for null. */
    public static String MD5Encode(String text) {
        return text == null ? null : DigestUtil.md5Hex(text);
    }
}
