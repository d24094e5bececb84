/*
 * Groups a type code with its exit-item list, a related objection-apply record and an exit-item
 * flag, serializable with Lombok-generated accessors.
 */
package cn.belrilia.modules.health.compliance.vo;

import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyObjectionApply;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ComplianceCompanyExitItemListVo implements Serializable {
    private Integer type;
    List<ComplianceCompanyExitItemVo> itemList;
    private ComplianceCompanyObjectionApply appealObj;
    private Boolean hasExititems;
}
