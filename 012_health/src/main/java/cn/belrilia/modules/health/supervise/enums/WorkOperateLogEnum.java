/*
 * Lists the kinds of work whose handling is recorded in the operation log, each pairing a display
 * name with a byte type code. The class-level JsonFormat makes Jackson write each constant as an
 * object carrying workName and typeVal, not its bare name. No lookup method exists here, so
 * callers match on getTypeVal themselves.
 */
package cn.belrilia.modules.health.supervise.enums;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 监管指标处置操作记录微服务：
 * 业务枚举类
 * 此处枚举用于展示具体的工作名称
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum WorkOperateLogEnum {
    // 体检
    phc("体检", (byte) 1),
    // 检测
    hcCheck("检测", (byte) 2),
    // 现状评价
    nowEvaluate("现状评价", (byte) 3),
    // 三同时
    ThirdTime("三同时", (byte) 4),
    // 培训项目
    trainProj("培训项目", (byte) 5),
    // 自我评定
    selfJudge("自我评定", (byte) 6),
    // 整改
    reform("整改", (byte) 7),
    // 用人单位职业病危害暴露情况调查和风险评估
    investigationRiskAssessment("用人单位职业病危害暴露情况调查和风险评估", (byte) 8),
    // 资讯动态
    information("资讯动态", (byte) 9),
    // 防治责任自查
    Responsibility("防治责任自查", (byte) 10),
    // 自查及风险评估报告
    SelfRiskReport("自查及风险评估报告", (byte) 11),
    // 第三方托管核查
    trusteeshipCheck("第三方托管核查", (byte) 12),
    // 用人单位信息变更
    companyChange("用人单位信息变更", (byte) 13),
    // 劳动者培训登记
    workerTrain("劳动者培训登记", (byte) 14),
    // 未及时化解风险企业推送记录
    unresolvedRisk("未及时化解风险企业推送记录", (byte) 15),

    /**
     * Codes 18, 17 and 16 are declared in that order, so ordinal and typeVal differ from here on;
     * this entry also shares its display name with code 8.
     */
    investigationRiskAssessmentNew("用人单位职业病危害暴露情况调查和风险评估", (byte)18),
    // 防治责任自查
    ResponsibilityNew("防治责任自查", (byte) 17),
    // 个人剂量监测
    dosemonitor("个人剂量监测", (byte) 16),

    // 用人单位职业病危害暴露情况调查和风险评估--越城区
    ycqInvestigationRiskAssessment("用人单位职业病危害暴露情况调查和风险评估--越城区", (byte) 19),

    ;

    /**
     * 内容
     */
    private String workName;

    /**
     * type取值
     */
    private Byte typeVal;

    WorkOperateLogEnum(String workName, Byte typeVal) {
        this.workName = workName;
        this.typeVal = typeVal;
    }

    public Byte getTypeVal() {
        return typeVal;
    }

    public String getWorkName() {
        return workName;
    }
}
