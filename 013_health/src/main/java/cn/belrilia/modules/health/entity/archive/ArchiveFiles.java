/*
 * Maps archive_files, one document record for a company. The record links a cid, an archive, a doc
 * file and an archive generator, and it stores the doc parameter value, version and doc type with
 * dates and an isValid flag. Each snake_case column is named through @Column, while cid maps by
 * its own name.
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

@Data
@Table(name = "archive_files")
public class ArchiveFiles implements Serializable {
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "create_date")
    private Date createDate;
    @Column(name = "update_date")
    private Date updateDate;
    private Long cid;
    @Column(name = "archive_id")
    private Long archiveId;
    @Column(name = "doc_param_value")
    private String docParamValue;
    @Column(name = "doc_version")
    private Integer docVersion;
    /**
     * The database assigns the id on insert through IDENTITY. The generator is a select that takes
     * the rightmost 19 characters of uuid_short().
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "doc_file_id")
    private Long docFileId;
    @Column(name = "archive_generator_id")
    private Long archiveGeneratorId;
    @Column(name = "doc_type")
    private Byte docType;

    /**
     * A fixed serial version lets serialized instances still be read after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;
}
