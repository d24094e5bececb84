/*
 * Maps a row of certificate_name: a name with its type code, the cert_id column, the creator and
 * updater names stored as plain text, and validity and presence flags. showStr is the only field
 * that is not persisted.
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
@Table(name = "certificate_name")
public class CertificateName implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "create_name")
    private String createName;

    @Column(name = "update_name")
    private String updateName;

    @Column(name = "name_type")
    private Byte nameType;

    /**
     * Boxed Boolean, so it may be null, and Lombok exposes it as getIsHave and setIsHave.
     */
    @Column(name = "is_have")
    private Boolean isHave;

    @Column(name = "cert_id")
    private Long certId;

    private String name;

    /**
     * Display text that is never written to the table, so it must be filled again after every
     * load.
     */
    @Transient
    private String showStr;

    @Column(name = "is_valid")
    private Boolean isValid;
}
