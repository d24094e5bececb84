/*
 * Maps one row of shield_send_record, tied to a send by sendId and to a requirer, a requiring
 * department and a fetcher by id. Transient fields carry the ShieldSendRecordDetail children and
 * the three matching names. None of these is stored, so they must be filled after loading.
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
@Table(name = "shield_send_record")
public class ShieldSendRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "send_id")
    private Long sendId;

    @Column(name = "requirer_id")
    private Long requirerId;

    @Column(name = "require_dept_id")
    private Long requireDeptId;

    private Long fetcher;

    @Column(name = "create_by")
    private Long createBy;

    @Column(name = "create_date")
    private Date createDate;

    @Column(name = "update_by")
    private Long updateBy;

    @Column(name = "update_date")
    private Date updateDate;

    /**
     * details starts as an empty list, so it can be iterated on a new object, while the three name
     * fields start as null.
     */
    @Transient
    private List<ShieldSendRecordDetail> details = new ArrayList<>();

    @Transient
    private String fetcherName;

    @Transient
    private String requirerName;

    @Transient
    private String requireDeptName;
}
