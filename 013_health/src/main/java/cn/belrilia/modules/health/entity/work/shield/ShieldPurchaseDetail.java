/*
 * Maps a shield_purchase_detail row: an amount of one shieldId under a buyId for a cid, with a
 * unit, a description and audit columns.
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
@Table(name = "shield_purchase_detail")
public class ShieldPurchaseDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "shield_id")
    private Long shieldId;

    /**
     * buyId is a Long, the same type as ShieldPurchase's id.
     */
    @Column(name = "buy_id")
    private Long buyId;

    /**
     * Boxed Integer, so a missing amount is null, and unboxing it in arithmetic throws
     * NullPointerException.
     */
    private Integer amount;

    private String description;

    private String unit;

    @Column(name = "create_by")
    private Long createBy;

    @Column(name = "update_by")
    private Long updateBy;

    @Column(name = "create_date")
    private Date createDate;

    @Column(name = "update_date")
    private Date updateDate;
}
