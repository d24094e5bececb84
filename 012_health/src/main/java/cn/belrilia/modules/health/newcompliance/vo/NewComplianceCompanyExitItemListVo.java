/*
 * Groups an item list under a type, with an objection-application record and a flag for whether
 * exit items exist.
 */
package cn.belrilia.modules.health.newcompliance.vo;

import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyObjectionApply;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class NewComplianceCompanyExitItemListVo implements Serializable {

    private Integer type;

    List<NewComplianceCompanyExitItemVo> itemList;

    private NewComplianceCompanyObjectionApply appealObj;

    private Boolean hasExititems;

}
