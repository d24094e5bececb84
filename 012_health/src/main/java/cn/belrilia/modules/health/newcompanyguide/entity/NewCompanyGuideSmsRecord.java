/*
 * Maps one row of new_company_guide_sms_record: a message record for a cid and new company, with
 * send type, records text, a success code and dates.
 */
package cn.belrilia.modules.health.newcompanyguide.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "new_company_guide_sms_record")
public class NewCompanyGuideSmsRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long cid;
    private Long newCompanyId;
    private Byte sendType;
    private String records;
    /**
     * A Byte, not a Boolean, so success is checked by comparing the stored code.
     */
    private Byte isSucceed;
    private Date createDate;
    private Date updateDate;
    private Boolean isValid;
}
