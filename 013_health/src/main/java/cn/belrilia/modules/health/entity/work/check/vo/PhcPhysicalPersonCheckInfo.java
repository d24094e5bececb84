/*
 * Holds one person's physical-check and occupational-disease record as a serializable view object,
 * with Lombok generating most accessors. Three hand-written getters derive display text from
 * stored codes through enum lookups. Each of these getters writes the derived text back into its
 * backing field before returning it, so a value set through the generated setter is replaced on
 * the next read.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.enums.check.CheckTypeEnum;
import cn.belrilia.modules.health.enums.check.DealTypeEnum;
import cn.belrilia.modules.health.enums.check.ExamResultEnum;

import java.io.Serializable;

import lombok.Data;

/**
 * Lombok leaves the explicitly written getters in place and generates the rest, plus setters,
 * equals, hashCode and toString.
 */
@Data
public class PhcPhysicalPersonCheckInfo implements Serializable{

    /**
     * A fixed serialVersionUID keeps the serialized form compatible across compilations of this
     * class.
     */
    private static final long serialVersionUID = -7781200054974942997L;
    private Long id;
    /** 体检id */
    private Long checkId;
    /** 体检时间 */
    private String checkDate;
    /** 体检类别 */
    private String checkType;
    /** 体检结果 */
    private String checkResult;
    /** 机构名称 */
    private String hospitalName;
    /** 科室名称 */
    private String deptName;
    /** 工种名称 */
    private String workName;
    /** 责任医生id */
    private String resultId;
    /** 处理意见 */
    private String infoDesc;
    /** 处理情况 */
    private String dealDesc;
    /** 体检处理 复查-异常-疑似职业病 */
    private String dealType;
    /** 复查结果  没有复查情况则为空*/
    private String isRecheck;

    /** 复查结果  没有复查情况则为空*/
    private String recheckStatus;
    /** 是否是体检数据  true-是；false-否 */
    private Boolean isExchange;

    /** 是否是职业病数据 */
    private Boolean isDiagnosed;
    /** 职健展示体检处理项 */
    private String dealTypeInfo;
    /** 疑似职业病诊断情况 */
    private String pdInfoDesc;
    /** 疑似职业病处理情况 */
    private String pdDealDesc;
    /** 是否疑似职业病  true-是；false-否 */
    private Boolean isSure;
    /** 是否职业病数据 true-是； false-否 */
    private Boolean isDisease;
    /** 职业病诊断时间 */
    private String diagnosedTime;
    /** 职业病诊断机构名称 */
    private String diagnosedName;
    /** 其他数据的 工种名称  是String不是list*/
    private String pWorkName;
    /** 职业病名称 */
    private String diseaseName;

    /** 证明资料位置 */
    private String reportLocation;

    /** 数据来源 */
    private  String from;
    /** 机构id（职业病） */
    private  Long hospital;
    /** 企业名称 */
    private String  companyName;

    /** 体检建议 */
    private String  checkAdvice;

    /** 人员体检异常情况 */
    private String  abnormal;

    // ---------------------- 展示返回字段 -----------------------
    /** 体检类别名称 */
    private String  checkTypeName;

    /** 前端回显 */
    private String  dealTypInfo;

    /** 体检结果名称 */
    private String  checkResultName;

    /** 佐证资料 */
    private String  reportFiles;
    /** 确认状态：0未确认，1已确认 */
    private Byte confirmation;

    /**
     * 体检类别名称
     */
    public String getCheckTypeName() {
        // The name is recomputed from checkType on every call, so it follows later changes to
        // checkType.
        this.checkTypeName = CheckTypeEnum.getName(this.checkType);
        return checkTypeName;
    }

    /**
     * 处理意见-前端展示page
     */
    public String getDealTypInfo() {
        // The deal-type code is first turned into its name, then merged with infoDesc by
        // getDealInfo.
        dealTypInfo = this.getDealInfo(DealTypeEnum.getName(this.dealType), this.infoDesc);
        return dealTypInfo;
    }

    /**
     * With name "A" and desc "B" the result is "A；B", joined with a full-width semicolon. If only
     * one is non-empty, that one is returned alone. If neither is, "-" is returned as a
     * placeholder.
     */
    private String getDealInfo(String dealTypeName, String infoDesc) {
        String result = "-";
        if (StringUtils.isNotEmpty(dealTypeName) && StringUtils.isNotEmpty(infoDesc)) {
            result = dealTypeName + "；"+infoDesc;
        } else if (StringUtils.isNotEmpty(dealTypeName)) {
            result = dealTypeName;
        }else if (StringUtils.isNotEmpty(infoDesc)) {
            result = infoDesc;
        }
        return result;
    }

    /**
     * 体检结果名称
     */
    public String getCheckResultName() {
        // As with the check type name, this is recomputed from checkResult on every read.
        this.checkResultName = ExamResultEnum.getName(this.checkResult);
        return checkResultName;
    }
}
