/*
 * Spells an int in Chinese numerals. numberToChinese splits the number into four-digit groups from
 * the low end. Each group is spelled by sectionToChinese, given its group unit (none, 万 or 亿) and
 * put in front of the text built so far. A flag decides where a 零 must go between groups.
 */
package cn.belrilia.common.util.number;

/**
 * 阿拉伯数字转中文数字, 如: 12 -> 十二, 105 -> 一百零五
 */
public class NumberChangeToChinese {

    private static final NumberChangeToChinese instance = new NumberChangeToChinese();

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    private static final String[] UNITS = {"", "十", "百", "千"};

    private static final String[] SECTION_UNITS = {"", "万", "亿"};

    private NumberChangeToChinese() {
    }

    public static NumberChangeToChinese getInstance() {
        return instance;
    }

    public String numberToChinese(int number) {
        if (number == 0) {
            return DIGITS[0];
        }
        if (number < 0) {
            return "负" + numberToChinese(-number);
        }
        StringBuilder sb = new StringBuilder();
        int section = 0;
        boolean needZero = false;
        while (number > 0) {
            // Takes the lowest four digits; section counts groups and indexes SECTION_UNITS.
            int part = number % 10000;
            if (part != 0) {
                // An all-zero group adds nothing, so 100000 gives 十万 rather than 十万零.
                String str = sectionToChinese(part) + SECTION_UNITS[section];
                if (needZero) {
                    str = str + DIGITS[0];
                }
                sb.insert(0, str);
            }
            // needZero tells the next, higher group to end with 零. It is set when this group is
            // below 1000, which means it has leading zeros (10005 gives 一万零五), or when this group
            // is 0 and lower text already exists.
            needZero = part > 0 && part < 1000 || part == 0 && sb.length() > 0;
            number /= 10000;
            section++;
        }
        String result = sb.toString();
        if (result.startsWith(DIGITS[0])) {
            result = result.substring(1);
        }
        // 10~19读作"十X"
        return result.startsWith("一十") ? result.substring(1) : result;
    }

    private String sectionToChinese(int part) {
        StringBuilder sb = new StringBuilder();
        boolean zero = true;
        // Digits are read from the lowest. zero starts as true so trailing zeros add no 零, and
        // each run of zeros gives one 零: 1001 gives 一千零一 and 1010 gives 一千零一十.
        for (int i = 0; part > 0; i++) {
            int d = part % 10;
            if (d == 0) {
                if (!zero) {
                    zero = true;
                    sb.insert(0, DIGITS[0]);
                }
            } else {
                zero = false;
                sb.insert(0, DIGITS[d] + UNITS[i]);
            }
            part /= 10;
        }
        return sb.toString();
    }
}
