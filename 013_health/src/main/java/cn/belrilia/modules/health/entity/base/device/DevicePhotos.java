/*
 * Holds one device_photos row, which links a device_id with a fire_id under a generated id and an
 * is_valid flag.
 */
package cn.belrilia.modules.health.entity.base.device;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "device_photos")
public class DevicePhotos implements Serializable {
    @Column(name = "device_id")
    private Long deviceId;
    /**
     * Same column name as DeviceMaintenanceFire.fireId. In both classes it is a plain Long with no
     * mapped association.
     */
    @Column(name = "fire_id")
    private Long fireId;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "is_valid")
    private Boolean isValid;

    private static final long serialVersionUID = 1L;
}
