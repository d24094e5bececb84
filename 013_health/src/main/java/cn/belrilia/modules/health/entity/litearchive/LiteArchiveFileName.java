/*
 * Maps lite_archive_file_name rows, each naming a file expected for an archive type. Each row also
 * holds a template path, group name, tip text, and flags for collection, storage location and
 * upload.
 */
package cn.belrilia.modules.health.entity.litearchive;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "lite_archive_file_name")
public class LiteArchiveFileName implements Serializable {
    @Column(name = "archive_type")
    private Integer archiveType;
    @Column(name = "need_collect")
    private Boolean needCollect;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "file_name")
    private String fileName;
    @Column(name = "template_path")
    private String templatePath;
    @Column(name = "need_storage_location")
    private Boolean needStorageLocation;
    /**
     * An Integer rather than a Boolean, unlike the other need flags, so it can hold more than two
     * states; hgNeedUpload is typed the same way.
     */
    @Column(name = "need_upload")
    private Integer needUpload;
    @Column(name = "hg_need_upload")
    private Integer hgNeedUpload;
    @Column(name = "group_name")
    private String groupName;
    @Column(name = "tip_info")
    private String tipInfo;
    @Column(name = "is_valid")
    private Boolean isValid;

    private static final long serialVersionUID = 1L;
}
