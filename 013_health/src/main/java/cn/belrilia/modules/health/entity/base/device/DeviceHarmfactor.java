/*
 * Holds a device_harmfactor row linking a device id to a harm id, with the harm's name stored
 * alongside and a validity flag.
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
@Table(name = "device_harmfactor")
public class DeviceHarmfactor implements Serializable {
    @Column(name = "device_id")
    private Long deviceId;
    @Column(name = "harm_id")
    private Long harmId;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    /**
     * A stored name beside harmId; the two are not kept in step here.
     */
    @Column(name = "harm_name")
    private String harmName;
    private Long cid;

    private static final long serialVersionUID = 1L;
}
