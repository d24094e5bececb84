package cn.belrilia.modules.health.vo.work.trusteeship;

import java.io.Serializable;

import lombok.Data;

/**
 * 托管模块 风险预警 param
 */
@Data
public class RiskWarningParam implements Serializable {
    /**
     * Apart from riskWarningType, every field starts null. A caller that sets nothing passes no
     * year, company name, area id or area level.
     */
    private static final long serialVersionUID = -2729214946708526891L;

    /**
     * 年份
     * @see #getYear()
     */
    private Integer year;

    /**
     * 风险预警类型，默认 "0"
     */
    private String riskWarningType = "0";

    /**
     * 单位名称
     * @see #getCompanyName()
     */
    private String companyName;

    /**
     * 当前查看的组织机构 id
     * @see #getAreaId()
     */
    private Long areaId;

    /**
     * 区域级别
     * @see #getAreaLevel()
     */
    private Byte areaLevel;
}
