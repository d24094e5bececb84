/*
 * Maps a shield_equip_rule_danger row that pairs a dangerId with a ruleId for a cid, with who
 * created and last updated it, and when.
 */
package cn.belrilia.modules.health.entity.work.shield;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "shield_equip_rule_danger")
public class ShieldEquipRuleDanger implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "danger_id")
    private Long dangerId;

    /**
     * Boxed Long, so compare ruleId values with equals, because == compares references and fails
     * for most values outside the small cached range.
     */
    @Column(name = "rule_id")
    private Long ruleId;

    @Column(name = "update_by")
    private Long updateBy;

    @Column(name = "update_date")
    private Date updateDate;

    @Column(name = "create_by")
    private Long createBy;

    @Column(name = "create_date")
    private Date createDate;
}
