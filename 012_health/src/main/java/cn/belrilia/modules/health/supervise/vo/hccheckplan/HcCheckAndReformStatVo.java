/*
 * Serializable Lombok holder of four Integer counts: completed and failed inspections, and
 * enterprises ordered to correct or not yet corrected.
 */
package cn.belrilia.modules.health.supervise.vo.hccheckplan;

import java.io.Serializable;

import lombok.Data;

/**
 * 监督检查相关业务统计
 */
@Data
public class HcCheckAndReformStatVo implements Serializable {
    /**
     * Boxed Integer fields let any count stay null when it is not set.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 已完成监督检查次数
     */
    private Integer completedCheckCount;

    /**
     * 不合格监督检查次数
     */
    private Integer noAccordCheckCount;

    /**
     * 限期改正企业数
     */
    private Integer reformCount;

    /**
     * 未完成改正企业数
     */
    private Integer notCompletedReformCount;

}
