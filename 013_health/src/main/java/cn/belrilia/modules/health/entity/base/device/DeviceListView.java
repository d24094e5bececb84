/*
 * Maps rows of device_list_view, which join a device's columns with its install area full name,
 * manager id and name, and its work role and harm names. It also holds transient lists of type ids
 * to include or exclude, use organization ids and manager ids, which are not stored and are set by
 * other code.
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
import java.util.List;

import lombok.Data;

@Data
@Table(name = "device_list_view")
public class DeviceListView implements Serializable {
    @Transient
    private List<Long> childrenTypeIds;
    @Transient
    private List<Long> excludeTypeIds;
    @Column(name = "is_special")
    private Boolean isSpecial;
    @Column(name = "is_radiation")
    private Boolean isRadiation;
    @Column(name = "is_harm")
    private Boolean isHarm;
    @Column(name = "only_commonly")
    private Boolean onlyCommonly;
    private String order;
    private Long cid;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "work_ids")
    private String workIds;
    private String years;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "device_name")
    private String deviceName;
    @Column(name = "create_date")
    private Date createDate;
    private String useareaname;
    private String manufacturer;
    private String supplier;
    @Column(name = "device_model")
    private String deviceModel;
    @Column(name = "device_no")
    private String deviceNo;
    @Column(name = "install_area_id")
    private Long installAreaId;
    @Column(name = "install_position")
    private String installPosition;
    private Long managerid;
    /**
     * A String here, whereas DeviceInfo holds use_area_id as a Long.
     */
    @Column(name = "use_area_id")
    private String useAreaId;
    /**
     * strId sits beside the numeric id as a separate String column.
     */
    @Column(name = "str_id")
    private String strId;
    private String workrolenames;
    @Column(name = "install_area_full_name")
    private String installAreaFullName;
    @Column(name = "manager_name")
    private String managerName;
    @Column(name = "harm_names")
    private String harmNames;
    private String purpose;
    private String installer;
    @Column(name = "accept_time")
    private Date acceptTime;
    @Column(name = "type_id")
    private Long typeId;
    @Column(name = "is_devicefh")
    private Boolean isDevicefh;
    private String keyword;
    /**
     * A Byte here, whereas DeviceInfo stores device_state as a Long.
     */
    @Column(name = "device_state")
    private Byte deviceState;
    @Transient
    private List<Long> useOrgIds;
    @Transient
    private List<Long> managerIds;

    /**
     * Fixed at 1L, so serialized instances stay readable across field changes only as far as
     * Java's serialization compatibility rules allow.
     */
    private static final long serialVersionUID = 1L;
}
