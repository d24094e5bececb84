/*
 * Maps a compliance_company_exit_item row: an item tied to a compliance id and cid, with status,
 * date, level, type, content, business id, deside text and prove file.
 */
package cn.belrilia.modules.health.compliance.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "compliance_company_exit_item")
public class ComplianceCompanyExitItem implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long complianceId;
    private Long cid;
    private Integer status;
    private Date date;
    /**
     * A Byte holds only -128 to 127, so a level outside that range cannot be stored here.
     */
    private Byte level;
    private String content;
    private Integer type;
    private Long businessId;
    private String deside;
    private String proveFile;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
    private Boolean isValid;
}
