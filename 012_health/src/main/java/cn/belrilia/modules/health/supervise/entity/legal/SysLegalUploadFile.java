package cn.belrilia.modules.health.supervise.entity.legal;

import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "sys_legal_upload_file")
public class SysLegalUploadFile implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long legalId;
    private Long fileId;
    private Long orgId;
    private Boolean isValid;
}
