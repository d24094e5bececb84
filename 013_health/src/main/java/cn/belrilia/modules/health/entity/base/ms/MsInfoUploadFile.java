package cn.belrilia.modules.health.entity.base.ms;

import jakarta.persistence.Column;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "ms_info_upload_file")
public class MsInfoUploadFile implements Serializable {
    @Column(name = "info_id")
    private Long infoId;
    @Column(name = "file_id")
    private Long fileId;
    @Column(name = "update_by")
    private Long updateBy;
    @Column(name = "update_date")
    private Date updateDate;

    private static final long serialVersionUID = 1L;
}
