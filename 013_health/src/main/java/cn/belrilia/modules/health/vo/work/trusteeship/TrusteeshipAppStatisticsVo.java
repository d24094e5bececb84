/*
 * Gathers trusteeship statistics for one year and quarter: total services, completed services, and
 * tasks waiting for hand-off or acceptance of rectification.
 */
package cn.belrilia.modules.health.vo.work.trusteeship;

import java.io.Serializable;

import lombok.Data;

/**
 * The four counters default to 0, so any not filled in read as zero rather than null.
 */
@Data
public class TrusteeshipAppStatisticsVo implements Serializable {

    /**
     * 年份
     */
    private Integer year;
    /**
     * 季度 二/三季度
     */
    private Integer quarter;

    /**
     * 单位业务状态，只查询已提交的
     */
    private Byte status;
    /**
     * 本期托管企业总数，已创建的托管申请表的企业总数包括审核通过，和未审核通过的
     */
    private Integer numOfService = 0;
    /**
     * 本期已完成托管：等级即本期健诊的评估工项的结果，我们这期托管的项目包括第二、三季度的，第二季度算一项，第三季度算一项
     */
    private Integer numOfCompletedService = 0;
    /**
     * 待托管方单位衔接环节的数量
     * 统计的是：<托管方>用户下未提交的排查报告中发现问题整改的责任单位。<托管方>--用户所在部门
     */
    private Integer findReformNum = 0;
    /**
     * 待托管方整改材料验收环节的数量
     * 统计的是：<托管方>用户下已提交的，没有整改完成的待整改任务。<托管方>--用户所在部门
     */
    private Integer acceptanceReformNum = 0;

}
