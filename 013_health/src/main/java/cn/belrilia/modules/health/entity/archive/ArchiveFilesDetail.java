/*
 * Records one document produced by an archive generation run, as a row of archive_files_detail.
 * archiveId, archiveFilesId, archiveGeneratorId and docFileId point to other records only as plain
 * Long values, so related rows must be fetched by separate lookups. cid has no @Column, so its
 * column name comes from the default mapping for that field. Lombok @Data derives equals and
 * hashCode from all fields.
 */
package cn.belrilia.modules.health.entity.archive;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * @Description : 档案生成文档详情表
 */
@Data
@Table(name = "archive_files_detail")
public class ArchiveFilesDetail implements Serializable {

    /**
     * Pinned serial version that serialized instances are checked against when read back. If the
     * two differ, reading throws InvalidClassException.
     */
    private static final long serialVersionUID = -735026266972701755L;

    /**
     * 主键
     */
    @Id
    @Column(name = "id")
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    /**
     * 客户信息命令空间
     */
    private Long cid;


    /**
     * 体检档案ID
     */
    @Column(name = "archive_id")
    private Long archiveId;

    /**
     * 档案文档ID
     */
    @Column(name = "archive_files_id")
    private Long archiveFilesId;

    /**
     * 档案生成任务ID
     */
    @Column(name = "archive_generator_id")
    private Long archiveGeneratorId;

    /**
     * 文档类型
     */
    @Column(name = "doc_type")
    private Byte docType;

    /**
     * 文档参数
     */
    @Column(name = "doc_param_value")
    private String docParamValue;

    /**
     * 文档文件ID
     */
    @Column(name ="doc_file_id")
    private Long docFileId;

    /**
     * 档案生成时生成的文档标题
     */
    @Column(name = "doc_title")
    private String docTitle;

    /**
     * 是否有效
     */
    @Column(name = "is_valid")
    private Boolean isValid;

    /**
     * 创建时间
     */
    @Column(name = "create_date")
    private Date createDate;

    /**
     * 更新时间
     */
    @Column(name = "update_date")
    private Date updateDate;

}
