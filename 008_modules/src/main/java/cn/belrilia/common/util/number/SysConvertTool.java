/*
 * Turns an amount given in 万元 into display text, switching to 亿元 at 10000.
 */
package cn.belrilia.common.util.number;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额单位转换
 */
public class SysConvertTool {

    private static final BigDecimal TEN_THOUSAND = new BigDecimal(10000);

    /**
     * 万元金额转为显示字符串: 不足1亿时为"x.xx万元", 否则为"x.xx亿元"
     */
    public static String convertUnit(BigDecimal amount) {
        if (amount == null) {
            amount = BigDecimal.ZERO;
        }
        // The absolute value lets negative amounts switch units the same way; 12345 gives "1.23亿元"
        // and 123.456 gives "123.46万元".
        if (amount.abs().compareTo(TEN_THOUSAND) >= 0) {
            return amount.divide(TEN_THOUSAND, 2, RoundingMode.HALF_UP).toPlainString() + "亿元";
        }
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString() + "万元";
    }
}
