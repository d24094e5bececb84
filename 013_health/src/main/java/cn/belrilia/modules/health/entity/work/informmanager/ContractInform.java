/*
 * Maps one row of contract_inform, tying a staff member (staffId and staffWorkRoleId) and an
 * inform work id and template id to an inform reason, state, date and an optional paper file id.
 * Three transient fields, staffInfo, searchKey and informReasonStr, travel with the object but are
 * never stored.
 */
package cn.belrilia.modules.health.entity.work.informmanager;

import cn.belrilia.modules.health.entity.base.staff.StaffInfo;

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
@Table(name = "contract_inform")
public class ContractInform implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "inform_reason")
    private String informReason;

    @Column(name = "staff_work_role_id")
    private Long staffWorkRoleId;

    /**
     * Only this column is persisted; the plain searchKey below is transient, so a value placed
     * only there is lost on save.
     */
    @Column(name = "search_key_encrypt")
    private String searchKeyEncrypt;

    @Column(name = "work_name")
    private String workName;

    @Column(name = "real_name")
    private String realName;

    /**
     * Stored as a Long rather than a small code type, and this class puts no bound on the allowed
     * states.
     */
    @Column(name = "inform_state")
    private Long informState;

    @Column(name = "inform_work_id")
    private Long informWorkId;

    @Column(name = "staff_id")
    private Long staffId;

    @Column(name = "inform_temp_id")
    private Long informTempId;

    @Column(name = "inform_date")
    private Date informDate;

    @Column(name = "paper_file_id")
    private Long paperFileId;

    @Column(name = "harmfactor_works")
    private String harmfactorWorks;

    @Column(name = "is_valid")
    private Boolean isValid;

    @Transient
    private StaffInfo staffInfo;

    @Transient
    private String searchKey;

    @Transient
    private String informReasonStr;
}
