/*
 * Maps a shield_purchase_file row that records a fileId, a fileType code, a fileUrl and a buyId
 * for a cid, with audit columns. It also has a @Transient fileName that is not persisted.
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
@Table(name = "shield_purchase_file")
public class ShieldPurchaseFile implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "file_id")
    private Long fileId;

    /**
     * fileType is a boxed Byte, so it ranges from -128 to 127 and is null when unset.
     */
    @Column(name = "file_type")
    private Byte fileType;

    @Column(name = "buy_id")
    private Long buyId;

    @Column(name = "file_url")
    private String fileUrl;

    @Column(name = "create_by")
    private Long createBy;

    @Column(name = "create_date")
    private Date createDate;

    @Column(name = "update_by")
    private Long updateBy;

    @Column(name = "update_date")
    private Date updateDate;

    /**
     * Set by callers for display and never written to the table, yet Lombok's equals and hashCode
     * include it.
     */
    @Transient
    private String fileName;
}
