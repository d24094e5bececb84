/*
 * Log entry recording changes to a company's grading result and grading record, together with a
 * creation date.
 */
package cn.belrilia.modules.health.model.gradechangelog;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 企业分级分类变更日志
 */
@Data
@NoArgsConstructor
public class GradeV3ChangeLog implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long cid;
    /**
     * 分级结果、分级记录的变更内容
     */
    private String gradeChange;
    private String gradeRecChange;
    private Date createDate;

    /**
     * Sets only cid; id, both change texts and createDate stay null until they are filled.
     */
    public GradeV3ChangeLog(Long cid) {
        this.cid = cid;
    }
}
