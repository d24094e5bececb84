/*
 * Input for creating a change info: change type, area, submitting organisation id and name, and
 * creator.
 */
package cn.belrilia.modules.health.companyChange.v3.model.param;

import java.io.Serializable;

import lombok.Data;

@Data
public class CompanyChangeInfoCreateParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer changeType;
    private Long areaId;
    private Long subOrgId;
    private String subOrgName;
    private Long createBy;
}
