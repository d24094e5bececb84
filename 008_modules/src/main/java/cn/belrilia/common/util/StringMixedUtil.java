/*
 * Masks identity numbers for display.
 */
package cn.belrilia.common.util;

/**
 * 敏感信息脱敏
 */
public class StringMixedUtil {

    /**
     * 身份证号脱敏: 保留前6位和后4位, 中间以*代替
     */
    public static String mixedIDCard(String idCard) {
        // Values of 10 characters or fewer are returned unmasked. An 18-character value keeps its
        // first 6 and last 4 characters, with 8 asterisks between them.
        if (idCard == null || idCard.length() <= 10) {
            return idCard;
        }
        return idCard.substring(0, 6) + "*".repeat(idCard.length() - 10) + idCard.substring(idCard.length() - 4);
    }
}
