/*
 * Holds the risk-content sentences pushed for a reform item, each keyed by a byte code. The codes
 * fall into two groups, 10 to 18 and then 3 to 5 plus 21, so declaration order does not follow
 * code order. Both finders scan values() and return the first match or null. Every constant name
 * and code here also appears in ReformGenerationSourceEnum, so a generation-source code such as 14
 * finds its matching sentence here.
 */
package cn.belrilia.modules.health.enums.reform;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum PushRiskContentEnum {
    /**
     * 10-未按照规定组织职业健康检查；
     */
    TJ("未按照规定组织职业健康检查；", (byte) 10),
    /**
     * 11-未按照规定进行个人剂量监测；
     */
    GRJL("未按照规定进行个人剂量监测；", (byte) 11),
    /**
     * 12-未按照规定进行职业病危害项目申报；
     */
    DECLARE("未按照规定进行职业病危害项目申报；", (byte) 12),
    /**
     * 13-未按照规定落实建设项目的职业病防护设施“三同时”；
     */
    THREE_TIME("未按照规定落实建设项目的职业病防护设施“三同时”；", (byte) 13),
    /**
     * 14-未按照规定对工作场所职业病危害因素进行检测、评价；
     */
    DETECTION("未按照规定对工作场所职业病危害因素进行检测、评价；", (byte) 14),
    /**
     * 15-未按照规定提供符合要求的个人使用的职业病防护用品；
     */
    PROTECTION("未按照规定提供符合要求的个人使用的职业病防护用品；", (byte) 15),
    /**
     * 16-未按照规定在产生严重职业病危害的作业岗位醒目位置设置警示标识和中文警示说明；
     */
    WARNING_SIGNS("未按照规定在产生严重职业病危害的作业岗位醒目位置设置警示标识和中文警示说明；", (byte) 16),
    /**
     * 17-用人单位的主要负责人、职业卫生管理人员未接受职业卫生培训；
     */
    TRAIN("用人单位的主要负责人、职业卫生管理人员未接受职业卫生培训；", (byte) 17),
    /**
     * 18-未按照规定建立职业卫生档案；
     */
    ARCHIVES("未按照规定建立职业卫生档案；", (byte) 18),

    /**
     * 3-存在检测结果超标风险未处置；
     */
    JCCB("存在检测结果超标风险未处置；", (byte) 3),
    /**
     * 4-存在体检结果异常风险未整改；
     */
    JJZ("存在体检结果异常风险未整改；", (byte) 4),
    /**
     * 5-存在体检结果异常风险未整改；
     */
    YSZYB("存在体检结果异常风险未整改；", (byte) 5),

    /**
     * 21-存在监测结果超标风险未处置；
     */
    JCCBZG("存在监测结果超标风险未处置；", (byte) 21),
    ;

    private String name;
    /**
     * The value is a boxed Byte, so the lookups compare with equals, which checks the numeric
     * value whatever Byte instance is passed.
     */
    private Byte value;



    public static String getNameByValue(Byte value) {
        if (value == null) {
            return null;
        }
        for (PushRiskContentEnum level : PushRiskContentEnum.values()) {
            // The first constant whose code equals the argument wins. Code 21, for example,
            // returns JCCBZG's sentence.
            if (level.getValue().equals(value)) {
                return level.name;
            }
        }
        return null;

    }


    /**
     * There is no null guard here, but equals(null) is false for every constant, so a null type
     * falls through and returns null.
     */
    public static PushRiskContentEnum getByType(Byte type) {
        for (PushRiskContentEnum riskContent : PushRiskContentEnum.values()) {
            if (riskContent.getValue().equals(type)) {
                return riskContent;
            }
        }
        return null;
    }
}
