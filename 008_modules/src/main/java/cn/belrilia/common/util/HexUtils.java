/*
 * Converts a hex string to bytes, two characters per byte.
 */
package cn.belrilia.common.util;

/**
 * 十六进制工具类
 */
public class HexUtils {

    /**
     * 十六进制字符串转字节数组
     */
    public static byte[] hexToByteArray(String hex) {
        int len = hex.length();
        if (len % 2 == 1) {
            // Odd-length input gets a leading zero, so "abc" becomes the bytes 0x0a and 0xbc.
            hex = "0" + hex;
            len++;
        }
        byte[] result = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            // Values above 0x7f wrap to negative bytes. A non-hex pair throws
            // NumberFormatException.
            result[i / 2] = (byte) Integer.parseInt(hex.substring(i, i + 2), 16);
        }
        return result;
    }
}
