package cn.belrilia.modules.health.entity.base.ms;

import jakarta.persistence.Column;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "ms_pohop_upload_file")
public class MsPohopUploadFile implements Serializable {
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "file_id")
    private Long fileId;

    private static final long serialVersionUID = 1L;
}
