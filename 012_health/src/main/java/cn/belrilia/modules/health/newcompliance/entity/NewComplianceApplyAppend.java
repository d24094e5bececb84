/*
 * Maps one row of new_compliance_apply_append: a key and value pair attached to an applyId, with
 * audit fields.
 */
package cn.belrilia.modules.health.newcompliance.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "new_compliance_apply_append")
public class NewComplianceApplyAppend implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long applyId;
    /**
     * key is a reserved word in MySQL, so the column name is backtick-quoted; without the quotes,
     * statements naming this column fail to parse.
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
