/*
 * Carries one item data value together with its code and the info, code, sub and item ids it
 * belongs to.
 */
package cn.belrilia.modules.health.compliance.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class ComplianceCompanyDataModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private Long dataId;
    private Long cid;
    private Integer format;
    private Integer dataType;
    private String fieldName;
    private String resultData;
    private Long infoId;
    private Long codeId;
    private Long subId;
    private Long itemId;
}
