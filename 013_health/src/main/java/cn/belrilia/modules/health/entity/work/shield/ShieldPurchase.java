/*
 * Maps a shield_purchase row: a buy date, name, number, status and manager for a cid, with audit
 * columns. It carries @Transient lists of ShieldPurchaseFile and ShieldPurchaseDetail records and
 * a managerName for display, none of which are persisted.
 */
package cn.belrilia.modules.health.entity.work.shield;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
@Table(name = "shield_purchase")
public class ShieldPurchase implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "buy_date")
    private Date buyDate;

    @Column(name = "buy_name")
    private String buyName;

    private Byte status;

    private Long manager;

    @Column(name = "buy_no")
    private String buyNo;

    @Column(name = "update_by")
    private Long updateBy;

    @Column(name = "update_date")
    private Date updateDate;

    @Column(name = "create_by")
    private Long createBy;

    @Column(name = "create_date")
    private Date createDate;

    @Column(name = "is_valid")
    private Boolean isValid;

    /**
     * files1, files2 and files3 all start as empty ArrayLists of the same type. The Lombok getters
     * return these same lists, so callers add to them in place without null checks.
     */
    @Transient
    private List<ShieldPurchaseFile> files1 = new ArrayList<>();

    @Transient
    private List<ShieldPurchaseFile> files2 = new ArrayList<>();

    @Transient
    private List<ShieldPurchaseFile> files3 = new ArrayList<>();

    @Transient
    private List<ShieldPurchaseDetail> details = new ArrayList<>();

    /**
     * Filled by callers for display; it is not a column, yet Lombok's equals and hashCode include
     * it.
     */
    @Transient
    private String managerName;
}
