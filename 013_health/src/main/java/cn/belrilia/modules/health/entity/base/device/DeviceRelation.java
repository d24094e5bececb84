/*
 * Holds one device_relation row, which pairs a device_id with a second device id under a generated
 * id.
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
@Table(name = "device_relation")
public class DeviceRelation implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "device_id")
    private Long deviceId;
    private Long relationdeviceid;

    private static final long serialVersionUID = 1L;
}
