/*
 * Maps one row of new_compliance_company_exit_item_record: an entry for an itemId and its Integer
 * item type, with oldData, a comment, a Byte type and a proveFile.
 */
package cn.belrilia.modules.health.newcompliance.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "new_compliance_company_exit_item_record")
public class NewComplianceCompanyExitItemRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private String oldData;
    private String comment;
    private Long cid;
    private Long itemId;
    private Integer itemType;
    private Byte type;
    private String proveFile;
    private Long createBy;
    private Date createDate;
    private Long updatedBy;
    private Date updateDate;
    private Boolean isValid;
}
