/*
 * Validates and reads identity numbers of 15 or 18 digits. Every reader trims its input and relies
 * on birthDate, which extracts an eight-digit birth date and parses it strictly; for 15-digit
 * numbers it prefixes "19". An 18-digit number must also end with a check character derived from a
 * weighted sum of its first 17 digits. Gender comes from the parity of one fixed digit.
 */
package cn.belrilia.common.util;

import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.Date;

/**
 * 身份证号工具类(支持15位和18位)
 */
public class IDCardUtil {

    private static final int[] WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    private static final char[] CHECK_CODE = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * The uuuu pattern with STRICT resolving rejects impossible dates such as February 30. STRICT
     * needs the year field u rather than y to resolve.
     */
    private static final DateTimeFormatter BIRTH_FORMAT = DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT);

    /**
     * 是否为有效的身份证号
     */
    public static boolean isIDCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        idCard = idCard.trim();
        // A 15-digit number has no check character, so only its birth date is checked.
        if (idCard.matches("^\\d{15}$")) {
            return birthDate(idCard) != null;
        }
        if (!idCard.matches("^\\d{17}[\\dXx]$") || birthDate(idCard) == null) {
            return false;
        }
        // Each of the first 17 digits is multiplied by its weight. The sum modulo 11, a value from
        // 0 to 10, indexes CHECK_CODE and is compared with the upper-cased last character, so a
        // lowercase x is accepted.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHT[i];
        }
        return CHECK_CODE[sum % 11] == Character.toUpperCase(idCard.charAt(17));
    }

    /**
     * 出生日期
     */
    public static Date getBirthday(String idCard) {
        LocalDate birth = birthDate(idCard);
        return birth == null ? null : Date.from(birth.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    /**
     * 周岁年龄, 无法识别出生日期时为0
     */
    public static int getAge(String idCard) {
        LocalDate birth = birthDate(idCard);
        // Period.between counts only full years up to today.
        return birth == null ? 0 : Period.between(birth, LocalDate.now()).getYears();
    }

    /**
     * 性别: 1男 2女, 无法识别时为null
     */
    public static Byte getGender(String idCard) {
        if (idCard == null) {
            return null;
        }
        idCard = idCard.trim();
        char c;
        // Uses the 17th character of an 18-digit number or the 15th of a 15-digit number. An odd
        // digit gives 1 and an even digit gives 2.
        if (idCard.length() == 18) {
            c = idCard.charAt(16);
        } else if (idCard.length() == 15) {
            c = idCard.charAt(14);
        } else {
            return null;
        }
        if (!Character.isDigit(c)) {
            return null;
        }
        return (c - '0') % 2 == 1 ? (byte) 1 : (byte) 2;
    }

    /**
     * 性别名称: 男/女
     */
    public static String getGenderName(String idCard) {
        Byte gender = getGender(idCard);
        return gender == null ? null : (gender == 1 ? "男" : "女");
    }

    private static LocalDate birthDate(String idCard) {
        if (idCard == null) {
            return null;
        }
        idCard = idCard.trim();
        String birth;
        if (idCard.length() == 18) {
            birth = idCard.substring(6, 14);
        } else if (idCard.length() == 15) {
            // A 15-digit number carries a two-digit year at positions 6 to 11, which is read as
            // 19xx.
            birth = "19" + idCard.substring(6, 12);
        } else {
            return null;
        }
        try {
            return LocalDate.parse(birth, BIRTH_FORMAT);
        } catch (Exception e) {
            return null;
        }
    }
}
