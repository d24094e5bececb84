/*
 * Maps a row of staff_work_role: it ties a staffId to an orgId and a workRoleId, with begin,
 * first-begin and leave times, status and property codes, history and validity flags, and audit
 * fields. The person's name and identity card number repeat here under the same ACCURATE
 * @EncryptField that StaffInfo uses. workRoleInfo is @Transient, so it never maps to a column.
 */
package cn.belrilia.modules.health.entity.base.staff;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "staff_work_role")
public class StaffWorkRole implements Serializable {
    @Column(name = "new_add")
    private Boolean newAdd;
    private Long cid;
    @Column(name = "data_source")
    private Byte dataSource;
    @Column(name = "staff_id")
    private Long staffId;
    @Column(name = "org_id")
    private Long orgId;
    @Column(name = "work_role_id")
    private Long workRoleId;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    private Byte status;
    @Column(name = "work_property")
    private Byte workProperty;
    /**
     * isHistory and isValid are separate flags, so a row can be both valid and historical. This
     * class ties neither flag to leaveTime.
     */
    @Column(name = "is_history")
    private Boolean isHistory;
    @Column(name = "is_third_party")
    private Boolean isThirdParty;
    @Column(name = "staff_name")
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String staffName;
    @Column(name = "id_card")
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String idCard;
    @Column(name = "create_by")
    private Long createBy;
    @Column(name = "update_by")
    private Long updateBy;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "leave_time")
    private Date leaveTime;
    @Column(name = "data_update_source")
    private Byte dataUpdateSource;
    @Column(name = "create_date")
    private Date createDate;
    @Column(name = "update_date")
    private Date updateDate;
    @Transient
    private WorkRoleInfo workRoleInfo;
    @Column(name = "current_work_name")
    private String currentWorkName;
    @Column(name = "begin_time")
    private Date beginTime;
    @Column(name = "contact_harm")
    private String contactHarm;
    /**
     * currentJobBeginTime is a String column, while beginTime and firstBeginTime are Dates.
     * Comparing it with them needs parsing first.
     */
    @Column(name = "current_job_begin_time")
    private String currentJobBeginTime;
    @Column(name = "first_begin_time")
    private Date firstBeginTime;
    /**
     * This source id is a String, unlike the Long ids elsewhere in this class.
     */
    @Column(name = "wanda_health_card_source_id")
    private String wandaHealthCardSourceId;
    @Column(name = "work_no")
    private String workNo;
    @Column(name = "inform_id")
    private Long informId;

    private static final long serialVersionUID = 1L;
}
