/*
 * Holds one area's row of safety-work statistics as plain data: company, risk, patrol, referral
 * and expert-guidance counts, each total paired with per-category counts whose suffix 1, 2 or 0
 * marks hazardous chemicals, dust or other. Rates are kept as ready-made strings, not computed
 * here, and the last-update time is held both as a Date and as a formatted string. The class has
 * no logic, so nothing in it ties a total to its category counts or a rate to the counts behind
 * it.
 */
package cn.belrilia.modules.health.entity.work.reform.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Lombok generates getters, setters, equals, hashCode and toString, and chain-style accessors make
 * each setter return this, so fields can be filled in one chained expression. Every field is a
 * wrapper type, so any count left unset reads as null, not zero.
 */
@Data
@Accessors(chain = true)
public class DyAreaRiskCompletionVo implements Serializable {

    /**
     * 动态排名
     */
    private Integer idx;
    
    /**
     * 区域代码
     */
    private Long areaId;
    
    /**
     * 区域名字
     */
    private String areaName;

    /**
     * 企业总数
     */
    private Integer comNum;

    /**
     * 危化品.企业数
     */
    private Integer comNum1;

    /**
     * 粉尘.企业数
     */
    private Integer comNum2;

    /**
     * 其他.企业数
     */
    private Integer comNum0;

    /**
     * 风险总数
     */
    private Integer riskTotalNum;

    /**
     * 风险完成数
     */
    private Integer riskCompleted;

    /**
     * 企业完成数
     */
    private Integer comAllCompleted;

    /**
     * 危化品.企业完成数
     */
    private Integer comAllCompleted1;

    /**
     * 粉尘.企业完成数
     */
    private Integer comAllCompleted2;

    /**
     * 其他.企业完成数
     */
    private Integer comAllCompleted0;

    /**
     * 企业风险完成率
     */
    private String comRiskNumRate;
    
    /**
     * 企业巡查数量
     */
    private Integer comPatrolNum;
    
    /**
     * 危化品.企业巡查数量
     */
    private Integer comPatrolNum1;
    
    /**
     * 粉尘.企业巡查数量
     */
    private Integer comPatrolNum2;
    
    /**
     * 其他.企业巡查数量
     */
    private Integer comPatrolNum0;
    
    /**
     * 巡查交办数量
     */
    private Integer comPatrolRiskDefuseNum;
    
    /**
     * 危化品.巡查交办数量
     */
    private Integer comPatrolRiskDefuseNum1;
    
    /**
     * 粉尘.巡查交办数量
     */
    private Integer comPatrolRiskDefuseNum2;
    
    /**
     * 其他.巡查交办数量
     */
    private Integer comPatrolRiskDefuseNum0;
    
    /**
     * 企业巡查完成率
     */
    private String comPatrolRate;
    
    /**
     * 巡查交办率
     */
    private String comPatrolRiskDefuseRate;
    
    /**
     * 专家指导服务数量
     */
    private Integer comGuidanceNum;
    
    /**
     * 危化品.专家指导服务数量
     */
    private Integer comGuidanceNum1;
    
    /**
     * 粉尘.专家指导服务数量
     */
    private Integer comGuidanceNum2;
    
    /**
     * 其他.专家指导服务数量
     */
    private Integer comGuidanceNum0;
    
    /**
     * 专家指导服务时长
     */
    private Integer comGuidanceTimeNum;
    
    /**
     * 当天风险新增数量
     */
    private Integer riskNumThisDay;
    
    /**
     * 当月风险新增数量
     */
    private Integer riskNumThisMonth;
    
    /**
     * 风险数量更新时间
     */
    private Date updateDate;

    /**
     * 风险数量更新-格式化时间
     */
    private String updateDateStr;

}
