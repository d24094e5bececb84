/*
 * Row of table certificate_device: a deviceId with a serialNum, a cid and an isValid flag.
 */
package cn.belrilia.modules.health.entity.work.certificate;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "certificate_device")
public class CertificateDevice implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    /**
     * serialNum is a boxed Integer, so it can be null.
     */
    @Column(name = "serial_num")
    private Integer serialNum;

    @Column(name = "device_id")
    private Long deviceId;

    @Column(name = "is_valid")
    private Boolean isValid;

    @Transient
    private String certStr;
}
