/*
 * Maps a work_role_info row describing a job role: its name, org, several staff counts, and id and
 * name lists kept as text columns. The @Transient lists (protectList, workAreaInfos,
 * harmFactorList) are left out of column mapping and hold loaded objects for use in code. @Data
 * builds accessors, equals, hashCode and toString from every instance field, the transient lists
 * included.
 */
package cn.belrilia.modules.health.entity.base.workinfo;

import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;
import cn.belrilia.modules.health.entity.work.shield.ProtectList;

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
@Table(name = "work_role_info")
public class WorkRoleInfo implements Serializable {
    @Column(name = "new_add")
    private Boolean newAdd;
    private Long cid;
    @Column(name = "data_source")
    private Byte dataSource;
    @Column(name = "org_id")
    private Long orgId;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "work_name")
    private String workName;
    @Column(name = "org_name")
    private String orgName;
    @Column(name = "create_date")
    private Date createDate;
    @Column(name = "update_date")
    private Date updateDate;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "harm_fanctor_ids")
    private String harmFanctorIds;
    /**
     * These counts are Integer wrappers, so null means unset rather than zero; nothing here keeps
     * staffNum equal to selfstaffNum plus thirdstaffNum.
     */
    @Column(name = "staff_num")
    private Integer staffNum;
    @Column(name = "selfstaff_num")
    private Integer selfstaffNum;
    @Column(name = "thirdstaff_num")
    private Integer thirdstaffNum;
    @Column(name = "risk_factor_names")
    private String riskFactorNames;
    @Column(name = "protective_equipments")
    private String protectiveEquipments;
    /**
     * Not a column, so it stays null unless code sets it; nothing here derives it from
     * protect_ids.
     */
    @Transient
    private List<ProtectList> protectList;
    @Column(name = "female_staff_num")
    private Integer femaleStaffNum;
    private Integer serial;
    @Column(name = "create_by")
    private Long createBy;
    @Column(name = "update_by")
    private Long updateBy;
    @Column(name = "protect_ids")
    private String protectIds;
    @Column(name = "harm_ids")
    private String harmIds;
    @Transient
    private List<WorkAreaInfo> workAreaInfos;
    @Transient
    private List<HarmFactor> harmFactorList;
    @Column(name = "work_area_info_names")
    private String workAreaInfoNames;

    private static final long serialVersionUID = 1L;
}
