/*
 * Holds start and end dates for two countdowns, the unit's workflow and the county-level level-3
 * headcount confirmation, with integer codes for the starting node and the confirmation type.
 */
package cn.belrilia.modules.health.companyChange.v3.model.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class CompanyChangeInfoTimeCalculationVo implements Serializable {

    /**
     * 单位流程流转倒计时开始时间
     */
    private Date workCountdownStart;

    private Date workCountdownEnd;

    /**
     * 流程流转开始节点
     */
    private Integer workStart;

    /**
     * 健康等级3人数确认（县级）流程可执行时间
     */
    private Date level3ConfirmedCountdownStart;

    private Date level3ConfirmedCountdownEnd;


    private Integer confirmType;
}
