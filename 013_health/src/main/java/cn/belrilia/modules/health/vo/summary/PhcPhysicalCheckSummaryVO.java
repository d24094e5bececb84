/*
 * Lombok @Data generates accessors, equals, hashCode and toString for these boxed counters. The
 * first four start at 0, while the recheck, oc and so pairs stay null until a setter assigns them.
 */
package cn.belrilia.modules.health.vo.summary;

import java.io.Serializable;

import lombok.Data;

@Data
public class PhcPhysicalCheckSummaryVO extends BaseSummaryVO implements Serializable {
    private static final long serialVersionUID = 2471890610153919848L;
    private Integer unfinishChecks=0;//体检未完成数
    private Integer finishChecks=0;//体检已完成数
    private Integer finishCheckStaffs=0;//体检员工总数
    private Integer finishDealStaffs=0;//体检合计处理人次
    private Integer recheks;//复检总数
    private Integer recheckDealeds;//复检处理总数
    private Integer ocs;
    private Integer ocDealeds;
    private Integer sos;
    private Integer soDealeds;
}
