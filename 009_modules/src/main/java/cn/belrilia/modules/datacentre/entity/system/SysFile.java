/*
 * Describes one stored file record mapped to the sys_file table, with Lombok generating accessors,
 * equality, hashing and toString from its fields. Persisted columns hold storage URLs, conversion
 * status, recycle and validity flags, hash and audit data. Transient fields carry path values at
 * runtime only, and the file name getter is customised so callers receive a name that includes the
 * extension.
 */
package cn.belrilia.modules.datacentre.entity.system;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

@Setter
@Getter
@Table(name = "sys_file")
@NoArgsConstructor
@EqualsAndHashCode
@ToString
public class SysFile implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java serialization compatibility from depending on a
     * compiler-computed default.
     */
    private static final long serialVersionUID = 684091075892783961L;

    /**
     * With IDENTITY strategy the key is assigned by the database on insert, so it stays null until
     * the row is saved.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    /**
     * 原文件id
     */
    private Long cid;

    /**
     * oss_url
     */
    @Column(name = "oss_url")
    private String ossUrl;

    /**
     * 外网oss-url
     */
    @Column(name = "out_oss_url")
    private String outOssUrl;

    /**
     * 转换标记
     */
    @Column(name = "convert_flag")
    private Integer convertFlag;

    /**
     * convert_err_reason
     */
    @Column(name = "convert_err_reason")
    private String convertErrReason;

    /**
     * 文件来源
     */
    private Integer resource;

    /**
     * 文件名
     */
    @Column(name = "file_name")
    private String fileName;

    /**
     * 回收站标识
     */
    @Column(name = "recycle_flag")
    private Integer recycleFlag;

    /**
     * 文件大小
     */
    @Column(name = "file_size")
    private String fileSize;

    /**
     * 文件后缀
     */
    @Column(name = "file_ext")
    private String fileExt;

    /**
     * md5信息摘要
     */
    @Column(name = "file_hash")
    private String fileHash;

    @Column(name = "creator_ip")
    private String creatorIp;

    private String description;

    /**
     * 标记该记录是否有效
     */
    @Column(name = "is_valid")
    private Boolean isValid;

    @Column(name = "create_by")
    private Long createBy;

    @Column(name = "create_date")
    private Date createDate;

    @Column(name = "update_by")
    private Long updateBy;

    @Column(name = "update_date")
    private Date updateDate;

    /**
     * Transient fields are not mapped to columns, so their values are neither saved nor loaded and
     * exist only in memory.
     */
    @Transient
    private String destPath;

    @Transient
    private String fullPath;

    @Transient
    private String fullOssurl;

    /**
     * Replaces the Lombok getter: with fileName "report" and fileExt "pdf" it returns
     * "report.pdf". "report.pdf" already ends with "pdf" and is returned unchanged. Any name
     * ending in the extension text is left as is, even without a dot. If either value is null or
     * empty, fileName is returned as stored.
     */
    public String getFileName() {
        if (!StringUtils.isEmpty(fileName) && !StringUtils.isEmpty(fileExt)) {
            if (!fileName.endsWith(fileExt)) {
                return fileName + "." + fileExt;
            }
        }
        return fileName;
    }

}
