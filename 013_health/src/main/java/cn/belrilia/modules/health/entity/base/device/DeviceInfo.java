/*
 * Holds a device_info row describing one device. It carries the number, name, model, manufacturer,
 * supplier, installer and install position, acceptance time, state, use area and purpose, type id,
 * several yes-or-no flags, and harm and work role names as plain strings. The transient special
 * field is not stored and is left for other code to fill.
 */
package cn.belrilia.modules.health.entity.base.device;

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
@Table(name = "device_info")
public class DeviceInfo implements Serializable {
    @Column(name = "is_harm")
    private Boolean isHarm;
    @Column(name = "is_devicefh")
    private Boolean isDevicefh;
    @Column(name = "type_id")
    private Long typeId;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "device_no")
    private String deviceNo;
    @Column(name = "device_name")
    private String deviceName;
    private String workrolenames;
    private String manufacturer;
    @Column(name = "accept_time")
    private Date acceptTime;
    /**
     * Stored as a Long, and the class gives its codes no meaning.
     */
    @Column(name = "device_state")
    private Long deviceState;
    @Column(name = "is_radiation")
    private Boolean isRadiation;
    /**
     * Names are held as one string, not a list, and the separator is whatever the writer uses.
     */
    @Column(name = "harm_names")
    private String harmNames;
    @Column(name = "device_model")
    private String deviceModel;
    private String installer;
    @Column(name = "update_date")
    private Date updateDate;
    @Column(name = "is_valid")
    private Boolean isValid;
    private Long cid;
    @Transient
    private DeviceSpecial special;
    @Column(name = "install_position")
    private String installPosition;
    @Column(name = "use_area_id")
    private Long useAreaId;
    private String purpose;
    private String supplier;

    private static final long serialVersionUID = 1L;
}
