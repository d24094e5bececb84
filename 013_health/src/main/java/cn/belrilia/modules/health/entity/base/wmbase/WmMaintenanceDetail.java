/*
 * Maps a row of wm_maintenance_detail: a maintenance entry with a serial number, contact id and
 * name, concatenated area text, maintenance time, save state, order text and validity.
 */
package cn.belrilia.modules.health.entity.base.wmbase;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "wm_maintenance_detail")
public class WmMaintenanceDetail implements Serializable {
    @Column(name = "save_state")
    private Boolean saveState;
    private String order;
    @Column(name = "concat_area")
    private String concatArea;
    private Long cid;
    /**
     * serialNum is an Integer column, and no uniqueness or ordering is checked here. Null means
     * unset.
     */
    @Column(name = "serial_num")
    private Integer serialNum;
    @Column(name = "contact_id")
    private Long contactId;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "contact_name")
    private String contactName;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "mainte_time")
    private Date mainteTime;
    @Column(name = "update_date")
    private Date updateDate;

    private static final long serialVersionUID = 1L;
}
