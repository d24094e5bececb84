/*
 * Serializable pairing of an item's overall score with its list of sub-item views.
 */
package cn.belrilia.modules.health.newcompliance.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class NewComplianceItemInfoVo implements Serializable {
    private BigDecimal itemScore;
    private List<NewComplianceSubItemVo> subItemList;
}
