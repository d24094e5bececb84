/*
 * Carries one row of archive_generator: a generation entry for an archive, keyed by archiveId,
 * with a doc type and number, a parameter value string, a state byte with a description and the
 * generation date. It also records creator and updater ids with their timestamps, and Lombok's
 * @Data generates accessors and value-based equals and hashCode over every field.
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
@Table(name = "archive_generator")
public class ArchiveGenerator implements Serializable {
    @Column(name = "generator_date")
    private Date generatorDate;
    /**
     * A raw byte code; the class gives its values no meaning or range check.
     */
    @Column(name = "generator_state")
    private Byte generatorState;
    @Column(name = "generator_des")
    private String generatorDes;
    @Column(name = "update_date")
    private Date updateDate;
    private Long cid;
    @Column(name = "doc_type")
    private Byte docType;
    @Column(name = "doc_param_value")
    private String docParamValue;
    @Column(name = "doc_no")
    private String docNo;
    @Column(name = "create_by")
    private Long createBy;
    @Column(name = "create_date")
    private Date createDate;
    @Column(name = "update_by")
    private Long updateBy;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "archive_id")
    private Long archiveId;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private static final long serialVersionUID = 1L;
}
