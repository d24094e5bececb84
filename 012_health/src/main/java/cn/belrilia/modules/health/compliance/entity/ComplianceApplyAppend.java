/*
 * Maps a compliance_apply_append row: one key and value string attached to an apply id, with
 * creator, updater and their times.
 */
package cn.belrilia.modules.health.compliance.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "compliance_apply_append")
public class ComplianceApplyAppend implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long applyId;
    /**
     * Back-quoted because key is a MySQL reserved word, and SQL that names it unquoted fails to
     * parse.
     */
    @Column(name = "`key`")
    private String key;
    private String value;
    private Long createBy;
    private Date createDate;
    private Long updatedBy;
    private Date updateDate;
    private Boolean isValid;
}
