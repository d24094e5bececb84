/*
 * Maps one row of no_inform_staff, a staff record with work, org, gender, work number, real name
 * and harm names, plus four transient fields used only in memory: orgName, orgIds, searchKey and
 * orgIdsStr.
 */
package cn.belrilia.modules.health.entity.work.informmanager;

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
@Table(name = "no_inform_staff")
public class NoInformStaff implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "staff_work_role_id")
    private Long staffWorkRoleId;

    @Column(name = "work_name")
    private String workName;

    @Column(name = "search_key_encrypt")
    private String searchKeyEncrypt;

    /**
     * Byte column named chang_work_status, so stored codes must fit in -128..127.
     */
    @Column(name = "chang_work_status")
    private Byte changWorkStatus;

    @Column(name = "staff_id")
    private Long staffId;

    @Column(name = "work_info_id")
    private Long workInfoId;

    @Column(name = "org_id")
    private Long orgId;

    @Column(name = "harm_names")
    private String harmNames;

    private Byte gender;

    @Column(name = "work_no")
    private String workNo;

    @Column(name = "real_name")
    private String realName;

    @Column(name = "is_valid")
    private Boolean isValid;

    @Column(name = "update_by")
    private Long updateBy;

    @Column(name = "update_date")
    private Date updateDate;

    @Transient
    private String orgName;

    /**
     * orgIds and orgIdsStr can both hold several orgs, one as a List and one as a string. This
     * class does not convert between them, so code that reads both must fill both.
     */
    @Transient
    private List<Long> orgIds;

    @Transient
    private String searchKey;

    @Transient
    private String orgIdsStr;
}
