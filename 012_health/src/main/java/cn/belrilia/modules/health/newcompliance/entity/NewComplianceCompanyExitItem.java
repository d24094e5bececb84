/*
 * Maps one row of new_compliance_company_exit_item: an item for a cid under a complianceId, with
 * type, level, status, date, content, deside text, business id and proveFile.
 */
package cn.belrilia.modules.health.newcompliance.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "new_compliance_company_exit_item")
public class NewComplianceCompanyExitItem implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private String proveFile;
    private Long cid;
    private Integer type;
    /**
     * A java.util.Date, which Lombok's getter returns by reference, so mutating the returned
     * object changes this row.
     */
    private Date date;
    private Byte level;
    private Integer status;
    private Long complianceId;
    private String content;
    private String deside;
    private Long businessId;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
    private Boolean isValid;
}
