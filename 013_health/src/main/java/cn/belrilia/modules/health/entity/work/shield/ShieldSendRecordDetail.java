/*
 * Maps one row of shield_send_record_detail, which joins a shield (shieldId) to a send record
 * (sendRecordId) and stores a fetch count and a fetch time. No field is transient, so all of them
 * are columns.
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
@Table(name = "shield_send_record_detail")
public class ShieldSendRecordDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "shield_id")
    private Long shieldId;

    @Column(name = "send_record_id")
    private Long sendRecordId;

    @Column(name = "create_by")
    private Long createBy;

    @Column(name = "create_date")
    private Date createDate;

    @Column(name = "update_by")
    private Long updateBy;

    @Column(name = "update_date")
    private Date updateDate;

    /**
     * realFetchNum is a boxed Integer, so null is a possible value apart from 0, and code that
     * unboxes it must check for null first.
     */
    @Column(name = "real_fetch_num")
    private Integer realFetchNum;

    @Column(name = "real_fetch_time")
    private Date realFetchTime;
}
