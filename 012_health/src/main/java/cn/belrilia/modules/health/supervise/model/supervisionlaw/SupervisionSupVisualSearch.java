package cn.belrilia.modules.health.supervise.model.supervisionlaw;

import java.io.Serializable;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over all six fields. Wrapper
 * types let any filter stay null when it is not set.
 */
@Data
public class SupervisionSupVisualSearch implements Serializable {

    /**
     * 执法任务所辖地市id
     */
    private Long areaId;

    /**
     * 统计维度 1 - 区域 2 - 监督员
     */
    private Byte groupBy;

    /**
     * 地区级别
     */
    private Byte areaLevel;

    /**
     * 当 groupBy = 2时填
     * 第三方机构所辖地市id
     */
    private Long orgAreaId;

    /**
     * 当 groupBy = 2时填
     * 第三方机构所辖地市级别
     */
    private Byte orgAreaLevel;

    /**
     * 年
     */
    private Integer year;


}
