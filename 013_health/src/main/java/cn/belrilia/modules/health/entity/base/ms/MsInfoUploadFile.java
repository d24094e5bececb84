/*
 * Holds one ms_info_upload_file row, which links a file_id to an info_id under a cid and records
 * update_by, create and update dates, and an is_valid flag.
 */
package cn.belrilia.modules.health.entity.base.ms;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "ms_info_upload_file")
public class MsInfoUploadFile implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "info_id")
    private Long infoId;
    @Column(name = "file_id")
    private Long fileId;
    @Column(name = "update_by")
    private Long updateBy;
    /**
     * Lombok setters store the caller's Date object itself, so any later change to that mutable
     * object also shows through this field.
     */
    @Column(name = "update_date")
    private Date updateDate;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "create_date")
    private Date createDate;
    private Long cid;

    private static final long serialVersionUID = 1L;
}
