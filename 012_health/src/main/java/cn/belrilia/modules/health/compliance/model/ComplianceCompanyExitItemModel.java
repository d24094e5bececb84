/*
 * Wraps a list of exit-item entities in one serializable Lombok bean; the list stays null until
 * set.
 */
package cn.belrilia.modules.health.compliance.model;

import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyExitItem;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ComplianceCompanyExitItemModel implements Serializable {

    private List<ComplianceCompanyExitItem> exitItemList;
}
