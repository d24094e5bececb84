/*
 * Maps one row of new_company_guide_info: a cid with a data-source code, type, current step, next
 * remind time, a delReason and isValid.
 */
package cn.belrilia.modules.health.newcompanyguide.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "new_company_guide_info")
public class NewCompanyGuideInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private String delReason;
    private Long cid;
    private Integer newCompanyDatasource;
    private Byte type;
    private Byte step;
    /**
     * A java.util.Date, while NewCompanyGuideChangeRecordModel carries nextRemindTime as
     * LocalDateTime, so passing it across needs a zone-aware conversion.
     */
    private Date nextRemindTime;
    private Long createBy;
    private Date createDate;
    private Date updateDate;
    private Boolean isValid;
}
