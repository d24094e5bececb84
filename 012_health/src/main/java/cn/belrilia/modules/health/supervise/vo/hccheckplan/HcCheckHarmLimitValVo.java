/*
 * Serializable Lombok holder of one harm factor's exposure limits: its key, a group code, TWA and
 * STEL concentrations, and total and respirable silica-dust TWA values.
 */
package cn.belrilia.modules.health.supervise.vo.hccheckplan;

import java.io.Serializable;

import lombok.Data;

/**
 * 监督检查-因子接触限值明细Vo
 */
@Data
public class HcCheckHarmLimitValVo implements Serializable {
    /**
     * The limits are boxed Doubles, so a limit that does not apply can stay null rather than zero.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 危害因子主键
     */
    private Long harmId;

    /**
     * 所属分组编码
     */
    private String groupCode;

    /**
     * 时间加权平均容许浓度
     */
    private Double twaVal;

    /**
     * 短时间接触容许浓度(PC-STEL)
     */
    private Double stelVal;

    /**
     * 矽尘的时间加权平均总粉尘容许浓度
     */
    private Double twaTotalVal;

    /**
     * 矽尘的时间加权平均呼吸性粉尘容许浓度
     */
    private Double twaRespirabelVal;
}
