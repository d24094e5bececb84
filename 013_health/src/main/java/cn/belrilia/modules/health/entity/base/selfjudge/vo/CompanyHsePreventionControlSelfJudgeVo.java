/*
 * Holds a company's self-judge result for display: dates, level, operator and service names,
 * status, counts and scores, plus three full self-judge entities (latest, last year's, previous)
 * and their term lists. There is no logic; callers fill every field, and nothing keeps the counts
 * equal to the sizes of the matching lists. The desensitization annotation marks selfStaffName for
 * masking as a personal name.
 */
package cn.belrilia.modules.health.entity.base.selfjudge.vo;

import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.modules.health.entity.base.selfjudge.CompanyHsePreventionControlSelfJudge;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeTermV308;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, so equality
 * and printing also walk the nested entities and all five term lists.
 */
@Data
public class CompanyHsePreventionControlSelfJudgeVo implements Serializable {

    /**
     * The fixed version lets serialized copies stay readable after fields change; serialization
     * also requires the nested entity and term types to be Serializable.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long cid;
    /**
     * 上报日期
     */
    private Date reportDate;
    /**
     * 评价等级
     */
    private Long judgeLevel;

    /**
     * 企业等级名称
     */
    private String judgeLevelName;

    /**
     * 填写者ID
     */
    private Long operatorStaffId;
    /**
     * 填写者姓名
     */
    private String operatorStaffName;

    /**
     * 离场自查人员
     */
    @Desensitization(type = DesensitizationType.NAME)
    private String selfStaffName;

    /**
     * 自查日期
     */
    private Date selfTime;

    /**
     * 技术服务ID
     */
    private Long thirdOrgId;

    /**
     * 技术服务名称
     */
    private String thirdOrgName;

    /**
     * 保存 or 提交
     */
    private Byte status;

    /**
     * 数据来源
     */
    private Byte dataSource;

    /**
     * 上报人
     */
    private String reportStaff;

    /**
     * 能够缺失项个数
     */
    private Long ableMissingItemCount;

    /**
     * 整改项个数
     */
    private Long rectifyItemCount;

    /**
     * 年份
     */
    private Long year;

    /**
     * Boxed Byte like status and dataSource, so it stays null until a caller sets it.
     */
    private Byte selfFromYear;

    /**
     * 总分数
     */
    private Integer totalScore;

    /**
     * 不可缺失总分
     */
    private Double disableMissingTotalScore;

    /**
     * 不可缺失得分
     */
    private Double disableMissingObtainScore;

    //最新
    private CompanyHsePreventionControlSelfJudge selfJudge;

    //上一年
    private CompanyHsePreventionControlSelfJudge lastYearLatestSelfJudge;

    //上一次
    private CompanyHsePreventionControlSelfJudge lastTimeSelfJudge;

    /**
     * 最新判定项
     */
    private List<OccupationalSelfJudgeTermV308> terms;

    /**
     * 能缺失项
     */
    private List<OccupationalSelfJudgeTermV308> ableMissingTerms;

    /**
     * 整改项
     */
    private List<OccupationalSelfJudgeTermV308> rectifyTerms;

    /**
     * 上次整改项
     */
    private List<OccupationalSelfJudgeTermV308> lastTimeTerms;

    /**
     * 上年整改项
     */
    private List<OccupationalSelfJudgeTermV308> lastYearLatestTerms;

    /**
     * 最新提交时间
     */
    private Date updateDate;
}
