/*
 * Maps a row of staff_info: a person's name and identity card number, both marked for the
 * framework's field encryption, along with work counters, leave dates, status codes and audit
 * fields. Several @Transient fields hold related objects: basic info, basic work, physiological
 * feature, work roles and attachments. These fields have no staff_info column behind them, so they
 * are never read from or written to the table. The equals and hashCode that Lombok @Data generates
 * also compare those nested objects and lists.
 */
package cn.belrilia.modules.health.entity.base.staff;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
@Table(name = "staff_info")
public class StaffInfo implements Serializable {
    @Column(name = "new_add")
    private Boolean newAdd;
    private Long cid;
    /**
     * dataSource and dataUpdateSource are Byte codes, so each must fit in a signed byte, -128 to
     * 127.
     */
    @Column(name = "data_source")
    private Byte dataSource;
    @Column(name = "add_from")
    private Integer addFrom;
    @Column(name = "source_id")
    private Long sourceId;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "staff_basic_id")
    private Long staffBasicId;
    @Column(name = "is_third_party")
    private Boolean isThirdParty;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "delete_reason")
    private String deleteReason;
    @Column(name = "staff_name")
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String staffName;
    @Column(name = "create_by")
    private Long createBy;
    @Column(name = "update_by")
    private Long updateBy;
    @Transient
    private StaffBasicInfo staffBasicInfo;
    @Transient
    private StaffBasicWork staffBasicWork;
    @Column(name = "create_date")
    private Date createDate;
    @Column(name = "update_date")
    private Date updateDate;
    /**
     * localWorkNum, outWorkNum, completedNum and the FS and total counts are independent Integer
     * columns; this class does no arithmetic between them. Null means unset, not zero.
     */
    @Column(name = "local_work_num")
    private Integer localWorkNum;
    @Column(name = "out_work_num")
    private Integer outWorkNum;
    @Column(name = "completed_num")
    private Integer completedNum;
    @Column(name = "data_update_source")
    private Byte dataUpdateSource;
    private Byte outsource;
    @Column(name = "other_company")
    private String otherCompany;
    @Column(name = "check_status")
    private Byte checkStatus;
    @Transient
    private StaffPhysiologicalFeature staffPhysiologicalFeature;
    @Transient
    private StaffWorkRole staffWorkRole;
    @Transient
    private List<StaffWorkRole> localStaffWorkRoles;
    @Transient
    private List<StaffWorkRole> outsideStaffWorkRoles;
    @Transient
    private List<StaffAttachment> staffAttachments;
    @Column(name = "work_change_status_record")
    private Byte workChangeStatusRecord;
    /**
     * furloughBeginTime and furloughEndTime are separate Dates, and no ordering between them is
     * checked here.
     */
    @Column(name = "furlough_begin_time")
    private Date furloughBeginTime;
    @Column(name = "furlough_end_time")
    private Date furloughEndTime;
    @Column(name = "train_user_id")
    private Long trainUserId;
    @Column(name = "operate_user")
    private String operateUser;
    /**
     * Staff ids are packed into a single String column rather than a list, and this class does no
     * splitting or parsing of them.
     */
    @Column(name = "local_out_work_staff_ids")
    private String localOutWorkStaffIds;
    @Column(name = "local_fswork_num")
    private Integer localFSWorkNum;
    @Column(name = "out_fswork_num")
    private Integer outFSWorkNum;
    @Column(name = "total_work_num")
    private Integer totalWorkNum;
    @Column(name = "id_card")
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String idCard;
    @Column(name = "furlough_status")
    private Byte furloughStatus;
    @Column(name = "org_id")
    private Long orgId;
    @Column(name = "operate_id")
    private Long operateId;
    @Column(name = "credit_code")
    private String creditCode;
    @Column(name = "is_new_staff")
    private Boolean isNewStaff;
    @Column(name = "change_work_status")
    private Byte changeWorkStatus;

    private static final long serialVersionUID = 1L;
}
