/*
 * Holds a camera_record row that ties a staff id and a device id to an installation, a mask value
 * and a time.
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
@Table(name = "camera_record")
public class CameraRecord implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "staff_id")
    private Long staffId;
    private Integer mask;
    @Column(name = "device_id")
    private Long deviceId;
    private String installation;
    @Column(name = "installation_id")
    private Long installationId;
    /**
     * The time is a raw Long, not a Date, and this class fixes neither its unit nor its epoch.
     */
    private Long datetime;
}
