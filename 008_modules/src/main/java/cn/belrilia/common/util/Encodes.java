/*
 * Wraps commons-codec Hex encoding and decoding and commons-lang3 HTML unescaping. Hex output is
 * lowercase.
 */
package cn.belrilia.common.util;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;
import org.apache.commons.lang3.StringEscapeUtils;

/**
 * 编码/解码工具类
 */
public class Encodes {

    /**
     * Hex编码
     */
    public static String hexEncode(byte[] input) {
        return Hex.encodeHexString(input);
    }

    /**
     * Hex解码
     */
    public static byte[] hexDecode(String input) {
        try {
            // An odd length or a non-hex character raises DecoderException, which is rethrown
            // unchecked. Callers such as getPassword therefore get an exception rather than null.
            return Hex.decodeHex(input.toCharArray());
        } catch (DecoderException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Html 解码
     */
    public static String unescapeHtml(String htmlEscaped) {
        return StringEscapeUtils.unescapeHtml4(htmlEscaped);
    }
}
