/*
 * Maps one row of shield_send through Lombok @Data accessors. The transient records and files1
 * lists hold ShieldSendRecord and ShieldSendFile objects, both of which carry a send_id column.
 * The lists are not stored, so callers fill them after loading.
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
@Table(name = "shield_send")
public class ShieldSend implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "send_time")
    private Date sendTime;

    @Column(name = "work_name")
    private String workName;

    private Byte status;

    @Column(name = "from_type")
    private Byte fromType;

    @Column(name = "from_id")
    private Long fromId;

    @Column(name = "sender_name")
    private String senderName;

    @Column(name = "update_by")
    private Long updateBy;

    @Column(name = "update_date")
    private Date updateDate;

    @Column(name = "is_valid")
    private Boolean isValid;

    @Column(name = "create_by")
    private Long createBy;

    @Column(name = "create_date")
    private Date createDate;

    @Transient
    private List<ShieldSendRecord> records;

    /**
     * files1 starts as an empty list, so a new object can be iterated at once, while records
     * starts as null and needs a check.
     */
    @Transient
    private List<ShieldSendFile> files1 = new ArrayList<>();
}
