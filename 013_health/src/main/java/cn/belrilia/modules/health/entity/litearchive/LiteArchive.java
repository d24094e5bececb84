/*
 * Maps a lite_archive row: an archive of a given type and title for a cid. It carries integer
 * status codes (status, procStatus, hgStatus), a compliance flag, a version counter and an extra
 * JSON text. Record stamps createDate and updateDate sit beside archiveUpdateTime.
 */
package cn.belrilia.modules.health.entity.litearchive;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "lite_archive")
public class LiteArchive implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    private Long cid;
    @Column(name = "archive_type")
    private Integer archiveType;
    private String title;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "create_date")
    private Date createDate;
    @Column(name = "create_by")
    private Long createBy;
    /**
     * This is a separate column from update_date, so setting one leaves the other unchanged.
     */
    @Column(name = "archive_update_time")
    private Date archiveUpdateTime;
    private Integer status;
    /**
     * An Integer wrapper that nothing here increments, so callers must update it themselves.
     */
    @Column(name = "update_version")
    private Integer updateVersion;
    /**
     * Stored as a plain String; nothing here parses it or checks that it is valid JSON.
     */
    @Column(name = "extra_json")
    private String extraJson;
    @Column(name = "proc_status")
    private Integer procStatus;
    @Column(name = "update_date")
    private Date updateDate;
    @Column(name = "update_by")
    private Long updateBy;
    @Column(name = "hg_status")
    private Integer hgStatus;
    @Column(name = "is_compliance")
    private Boolean isCompliance;

    private static final long serialVersionUID = 1L;
}
