/*
 * Carries one staff check record matched between an outpack company and a company: the staff name
 * and ID card, check time, type and conclusion, and the cid and UCC codes of both sides. It links
 * to its work list through matchWorkListId.
 */
package cn.belrilia.modules.health.entity.work.check.checkV3221;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class PhcPhysicalCheckOutpackCompanyMatch implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long matchWorkListId;

    private Long staffCheckId;

    private String staffName;

    private String idCard;

    private Byte matchingType;

    private Date checkTime;

    private Integer bodyCheckType;

    private String conclusion;

    private Long sourceId;

    private String orgCode;

    private Long outpackCid;

    private Long companyCid;

    private String companyUcc;

    private String outpackName;

    private String outpackUcc;
}
