/*
 * Holds one device_maintenance_fence_file row, which pairs a file_id with a
 * device_maintenance_fence_id under a generated id. Because is_valid is a Boolean wrapper, Lombok
 * names its accessors getIsValid and setIsValid.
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
@Table(name = "device_maintenance_fence_file")
public class DeviceMaintenanceFenceFile implements Serializable {
    @Column(name = "file_id")
    private Long fileId;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "is_valid")
    private Boolean isValid;
    /**
     * This is a plain Long holding the id of a fence row, not a mapped association, so nothing
     * here checks that the row exists.
     */
    @Column(name = "device_maintenance_fence_id")
    private Long deviceMaintenanceFenceId;

    private static final long serialVersionUID = 1L;
}
