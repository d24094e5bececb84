/*
 * Holds shared values for company compliance: a cache-name prefix, the score thresholds for
 * compliant (90) and basically compliant (80), and SMS text templates. Each template uses %s
 * placeholders that the caller fills in order, such as the company name followed by the score.
 */
package cn.belrilia.modules.health.newcompliance.constants;

import java.math.BigDecimal;

/**
 *功能描述: 企业合规 常量类
 */
public class NewComplianceCompanyConstants {

    /**
     * Ends in a colon so that a key suffix can be appended directly.
     */
    public static final String PhysicalCheckScoreCalcHandle_CACHE_NAME = "PhysicalCheckScoreCalcHandle:";
    // 合规指数
    public static final BigDecimal COMPLIANT_SCORE = new BigDecimal(90);
    // 基本合规指数
    public static final BigDecimal BASIC_COMPLIANT_SCORE = new BigDecimal(80);

    /**
     * Takes a single placeholder, the new score.
     */
    public static final String SMS_BASIC_COMPLIANT = "您所在的企业合规指数发生变更，当前合规状态为“基本合规”，合规指数为：%s 分";

    /**
     * Takes two placeholders, the company name and then the score.
     */
    public static final String SMS_PROMISEDATACLASH = "您所在企业“%s”合规指数变更为：%s 分，当前合规状态为“合规评估中—容期整改中”，请及时登陆“浙里卫企”查看详细扣分项进行整改。";

    public static final String SMS_EXITITEMS = "您所在的企业“%s”合规状态变更为“合规评估中—退出项未核实”，请等待属地监管部门通过“浙里卫企”核实退出项内容。";

    public static final String SMS_REFORMREMAIN = "您所在的企业“%s”合规状态变更为“合规评估中—承诺内容冲突”，请及时登陆“浙里卫企”并完善冲突项内容。";

    public static final String SMS_NON_COMPLIANT_EXIT_ITEMS = "您所在的企业“%s”合规状态变更为“存在退出项”，请及时登陆“浙里卫企”对\"退出项\"内容进行核实，若有疑问可在线申诉。";

    public static final String SMS_OBJECTION = "属地监管部门对您所在“%s”企业的合规承诺内容提出异议，请及时登陆“浙里卫企”对异议内容进行完善。";

}
