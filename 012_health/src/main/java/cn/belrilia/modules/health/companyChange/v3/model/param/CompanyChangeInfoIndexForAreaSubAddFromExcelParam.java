/*
 * Plain serializable holder for one company's change values, carrying no validation constraints.
 */
package cn.belrilia.modules.health.companyChange.v3.model.param;

import java.io.Serializable;

import lombok.Data;

@Data
public class CompanyChangeInfoIndexForAreaSubAddFromExcelParam implements Serializable {

    private Long cid;

    private Integer isTransProvincial;

    private Long stopAreaId;

    private String situationExplanation;
}
