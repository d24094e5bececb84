/*
 * Maps one row of shield_send_expire_log: ids for a shield, an organisation, a work item and a
 * requirer, alongside two separate timestamps, lastSendTime and realSendTime. No field is
 * transient, so every field is a column.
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
@Table(name = "shield_send_expire_log")
public class ShieldSendExpireLog implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The id uses the IDENTITY strategy, so its value is assigned by the database on insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    @Column(name = "shield_id")
    private Long shieldId;

    @Column(name = "org_id")
    private Long orgId;

    @Column(name = "work_id")
    private Long workId;

    @Column(name = "requirer_id")
    private Long requirerId;

    @Column(name = "last_send_time")
    private Date lastSendTime;

    @Column(name = "real_send_time")
    private Date realSendTime;
}
