/*
 * Holds one ms_emergency_upload_file row, which links one file_id to an emergency_id under a
 * generated id and an is_valid flag.
 */
package cn.belrilia.modules.health.entity.base.ms;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "ms_emergency_upload_file")
public class MsEmergencyUploadFile implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "file_id")
    private Long fileId;
    /**
     * Because this is a Boolean wrapper, null is distinct from false, and Lombok accessors are
     * named getIsValid and setIsValid.
     */
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "emergency_id")
    private Long emergencyId;

    private static final long serialVersionUID = 1L;
}
