/*
 * Holds one device_no_maintain_ignore row: a device_id, the operator value, a create_date and a
 * validity marker.
 */
package cn.belrilia.modules.health.entity.base.device;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "device_no_maintain_ignore")
public class DeviceNoMaintainIgnore implements Serializable {
    @Column(name = "device_id")
    private Long deviceId;
    @Column(name = "create_date")
    private Date createDate;
    private Long operator;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    /**
     * Stored as a Byte here, unlike the Boolean is_valid fields of the other tables, so code
     * writing it passes a number rather than true or false.
     */
    @Column(name = "is_valid")
    private Byte isValid;

    private static final long serialVersionUID = 1L;
}
