/*
 * Pairs a company (cid) and a compliance record id with its labels, all held together in one
 * string.
 */
package cn.belrilia.modules.health.newcompliance.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class NewComplianceCompanyInfoLabelModel implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long cid;
    private Long complianceId;
    private String labels;
}
