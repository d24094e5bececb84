package cn.belrilia.modules.health.entity.base.ms;

import jakarta.persistence.Column;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "ms_emergency_upload_file")
public class MsEmergencyUploadFile implements Serializable {
    @Column(name = "file_id")
    private Long fileId;
    @Column(name = "is_valid")
    private Boolean isValid;

    private static final long serialVersionUID = 1L;
}
