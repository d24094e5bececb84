/*
 * Holds one device_maintenance_fence row: a maintenance id, a device id, a use area id and name,
 * an order string, cid and is_valid. Lombok @Data generates accessors, equals, hashCode and
 * toString over every field.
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
@Table(name = "device_maintenance_fence")
public class DeviceMaintenanceFence implements Serializable {
    @Column(name = "maintenance_id")
    private Long maintenanceId;
    private String order;
    private String useareaname;
    @Column(name = "device_id")
    private Long deviceId;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "use_area_id")
    private String useAreaId;
    @Column(name = "is_valid")
    private Boolean isValid;
    private Long cid;
    @Transient
    private Date updateDate;

    private static final long serialVersionUID = 1L;
}
