package cn.belrilia.modules.health.newcompliance.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 企业合规标签Vo
 *
 */
@Data
public class NewComplianceCompanyLabelVo implements Serializable {

    /**
     * 合规ID
     */
    private Long complianceId;

    /**
     * 是否数据缺项
     */
    private Boolean hasExitItems;

    /**
     * 是否有异议
     */
    private Boolean hasObjection;

    /**
     * 是否出现申诉
     */
    private Boolean hasAppeal;

    /**
     * 承诺数据是否矛盾
     */
    private Boolean promiseDataClash;
}
