/*
 * Maps one row of new_company_guide_change_record: a change to a new company's guide entry with
 * reason, materials, type, status and the previous status and account status.
 */
package cn.belrilia.modules.health.newcompanyguide.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "new_company_guide_change_record")
public class NewCompanyGuideChangeRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long newCompanyId;
    private String changeReason;
    private String materials;
    private Byte previousStatus;
    private Byte previousAccountStatus;
    private Byte status;
    private Byte type;
    private Long createBy;
    private Date createDate;
    /**
     * Spelled updatedBy, while sibling entities such as NewCompanyGuideLackMaterial use updateBy,
     * so name-based property copying between them skips this field.
     */
    private Long updatedBy;
    private Date updateDate;
}
