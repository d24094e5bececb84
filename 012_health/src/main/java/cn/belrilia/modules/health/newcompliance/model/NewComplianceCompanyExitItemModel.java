/*
 * Serializable wrapper carrying a list of company exit item entities; the list stays null until
 * set.
 */
package cn.belrilia.modules.health.newcompliance.model;

import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyExitItem;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class NewComplianceCompanyExitItemModel implements Serializable {
    /**
     * 企业退出项集合
     */
    private List<NewComplianceCompanyExitItem> exitItemList;
}
