/*
 * Holds one device_type row: a type_name, the Long values pid and cid, an is_valid flag and a
 * generated id. Lombok equals compares all five.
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
@Table(name = "device_type")
public class DeviceType implements Serializable {
    private Long pid;
    @Column(name = "type_name")
    private String typeName;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    private Long cid;

    private static final long serialVersionUID = 1L;
}
