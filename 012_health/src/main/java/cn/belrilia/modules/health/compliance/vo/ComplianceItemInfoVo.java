/*
 * Serializable data holder pairing an item score with its list of sub-item records.
 */
package cn.belrilia.modules.health.compliance.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class ComplianceItemInfoVo implements Serializable {

    /**
     * Item score, kept as a BigDecimal so decimal values stay exact.
     */
    private BigDecimal itemScore;
    /**
     * 子项信息
     */
    private List<ComplianceSubItemVo> subItemList;
}
