package cn.belrilia.modules.health.compliance.constants;

import java.math.BigDecimal;

/**
 * 功能描述：合规评估相关常量
 */
public class ComplianceCompanyConstants {

    //计算失分项-职业病体检分数缓存
    public static final String PhysicalCheckScoreCalcHandle_CACHE_NAME = ("PhysicalCheckScoreCalcHandle:");

    //合规分数
    public final static BigDecimal COMPLIANT_SCORE = new BigDecimal(90);

    //基本合规分数
    public final static BigDecimal BASIC_COMPLIANT_SCORE = new BigDecimal(80);

    //基本合规短信提示
    public final static String SMS_BASIC_COMPLIANT="【浙里卫企】您所在的企业合规指数发生变更，当前合规状态为【基本合规】，合规指数为：%s 分";

    //容期整改中短信提示
    public final static String SMS_PROMISEDATACLASH="【浙里卫企】您所在企业%s合规指数变更为：%s 分，当前合规状态为【合规评估中—容期整改中】，请及时登陆系统查看详细扣分项进行整改";

    //退出项未核实短信提示
    public final static String SMS_EXITITEMS="【浙里卫企】合规评估中—退出项未核实，短信提示：您所在的企业%s合规状态变更为【合规评估中—退出项未核实】，请等待属地监管部门核实退出项";

    //承诺内容冲突短信提示
    public final static String SMS_REFORMREMAIN="【浙里卫企】您所在的企业%s合规状态变更为【合规评估中—承诺内容冲突】，请及时登陆系统并完善冲突项内容";

    //存在退出项者短信提示
    public final static String SMS_NON_COMPLIANT_EXIT_ITEMS="【浙里卫企】您所在的企业%s合规状态变更为【存在退出项】，请及时登陆系统核实\"退出项\"内容，若有疑问可在线申诉";

    //属地监管部门提出异议短信提示
    public final static String SMS_OBJECTION="属地监管部门对您所在%s企业的合规承诺内容提出异议，请及时登陆系统完善异议内容";
}
