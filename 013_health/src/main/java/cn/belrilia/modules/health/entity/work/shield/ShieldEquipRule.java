/*
 * Maps a shield_equip_rule row for a workId. Its @Transient fields are not persisted: a workName
 * for display and lists of ShieldEquipRuleDanger and ShieldEquipRuleDetail records, each of which
 * carries its own ruleId column.
 */
package cn.belrilia.modules.health.entity.work.shield;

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
@Table(name = "shield_equip_rule")
public class ShieldEquipRule implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "work_id")
    private Long workId;

    @Column(name = "from_type")
    private Byte fromType;

    /**
     * Held as a String, not a Boolean, so callers compare text values.
     */
    @Column(name = "is_sharing_system")
    private String isSharingSystem;

    @Column(name = "harm_names")
    private String harmNames;

    @Column(name = "detail_type")
    private Byte detailType;

    @Column(name = "update_by")
    private Long updateBy;

    @Column(name = "update_date")
    private Date updateDate;

    @Column(name = "create_by")
    private Long createBy;

    @Column(name = "is_valid")
    private Boolean isValid;

    /**
     * Both lists start as null, unlike the pre-initialized lists in ShieldPurchase, and must be
     * filled or null-checked by the caller before use.
     */
    @Transient
    private List<ShieldEquipRuleDanger> dangers;

    @Transient
    private List<ShieldEquipRuleDetail> details;

    @Transient
    private String workName;
}
