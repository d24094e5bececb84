/*
 * Work hall item for individual monitoring. It holds the base item fields plus an unfinished
 * count, a total and a flag, and Lombok generates the accessors.
 */
package cn.belrilia.modules.health.vo.work.thirdtime;

import cn.belrilia.modules.health.vo.work.BaseWorkItemVO;

import java.io.Serializable;

import lombok.Data;

/**
 * 职业病工作大厅的三次劳动人员-个体监测
 */
@Data
public class PdMonitorWorkItemVO extends BaseWorkItemVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 未完成数量
     */
    private Integer pdMonitorNoFinishTotal;

    /**
     * 总人数
     */
    private Integer pdMonitorTotal;

    /**
     * This has no default, so it reads null until set.
     */
    private Boolean hasPdMonitorBetween3Month;
}
