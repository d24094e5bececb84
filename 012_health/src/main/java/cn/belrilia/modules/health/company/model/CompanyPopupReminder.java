/*
 * Row of company_popup_reminder holding, per company cid and reminder type, the login reminder
 * time and an integer isShowVictims flag, with audit fields and a validity flag.
 */
package cn.belrilia.modules.health.company.model;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "company_popup_reminder")
public class CompanyPopupReminder implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long cid;
    private String reminderType;
    private Date loginRemindTime;
    private Integer isShowVictims;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
    private Boolean isValid;
}
