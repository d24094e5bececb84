/*
 * Maps device_special, which holds only a generated id and a device_id. Lombok @Data gives it
 * accessors and makes equals and hashCode compare both values.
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
@Table(name = "device_special")
public class DeviceSpecial implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "device_id")
    private Long deviceId;

    private static final long serialVersionUID = 1L;
}
