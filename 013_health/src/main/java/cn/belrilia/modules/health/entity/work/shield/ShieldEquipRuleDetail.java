/*
 * Maps a shield_equip_rule_detail row under a ruleId, keeping a display shieldName in a @Transient
 * field. The row holds a shieldId, an on-demand flag and descriptive text. It also holds a cycle
 * with its unit and cycle rule, an amount with its count unit, a level and a type.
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

import lombok.Data;

@Data
@Table(name = "shield_equip_rule_detail")
public class ShieldEquipRuleDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    /**
     * Stored as a String in shield_id.
     */
    @Column(name = "shield_id")
    private String shieldId;

    @Column(name = "is_on_demand")
    private Boolean isOnDemand;

    @Column(name = "rule_id")
    private Long ruleId;

    private String description;

    @Column(name = "shield_desc")
    private String shieldDesc;

    @Column(name = "cycle_rule")
    private String cycleRule;

    private String func;

    private Integer other;

    private Byte type;

    @Column(name = "detail_name")
    private String detailName;

    @Column(name = "cycle_unit")
    private String cycleUnit;

    @Column(name = "count_unit")
    private String countUnit;

    /**
     * cycle and amount are boxed Integers, so either may be null and must be checked before
     * arithmetic. Their units are kept as text in cycleUnit and countUnit.
     */
    private Integer cycle;

    private Integer amount;

    @Column(name = "pro_level")
    private String proLevel;

    @Column(name = "update_by")
    private Long updateBy;

    @Column(name = "update_date")
    private Date updateDate;

    @Column(name = "create_by")
    private Long createBy;

    @Column(name = "create_date")
    private Date createDate;

    @Transient
    private String shieldName;
}
