/*
 * Holds a device_maintenance row with a maintenance year and time, a reason and remark, an
 * acceptor id and name, an org id string, an order string, a save state, a validity flag and an
 * update date.
 */
package cn.belrilia.modules.health.entity.base.device;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "device_maintenance")
public class DeviceMaintenance implements Serializable {
    @Column(name = "save_state")
    private Boolean saveState;
    private String order;
    @Column(name = "mainte_year")
    private Integer mainteYear;
    private Long cid;
    private Long acceptor;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "mainte_time")
    private Date mainteTime;
    @Column(name = "mainte_reason")
    private String mainteReason;
    private String remark;
    /**
     * A String rather than a Long, so it can hold text beyond a single numeric id.
     */
    @Column(name = "org_id")
    private String orgId;
    @Column(name = "acceptor_name")
    private String acceptorName;
    @Column(name = "update_date")
    private Date updateDate;

    private static final long serialVersionUID = 1L;
}
