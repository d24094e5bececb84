/*
 * Maps a compliance_company_itemdata row: one field name and result value for a cid, compliance id
 * and item code id, with data type, format and file ids.
 */
package cn.belrilia.modules.health.compliance.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@Table(name = "compliance_company_itemdata")
public class ComplianceCompanyItemdata implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long cid;
    private String fieldName;
    private String resultData;
    private Long complianceId;
    private Long itemcodeId;
    private Integer dataType;
    private Integer format;
    private Long fileNameId;
    /**
     * Several file ids held in one string, unlike the single Long fileNameId.
     */
    private String fileIds;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
    private Boolean isValid;
}
