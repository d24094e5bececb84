/*
 * Holds one self-inspection item as a data row mapped to the self_inspection_term table: an id
 * key, item number, classification, name, hazard-factor type code, numeric flag and score. Lombok
 * @Data generates the accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.entity.base.selfjudge;

import jakarta.persistence.Column;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

/**
 * 中小企业 自查项选项
 *
 */
@Data
@Table(name = "self_inspection_term")
public class SelfInspectionTerm implements Serializable{
    /**
     * ID主键
     */
    @Id
    private Long id;
    /**
     * 项次号
     */
    @Column(name = "term_no")
    private Integer termNo;
    /**
     * 危害类型 1健康,2职业病危害
     */
    @Column(name = "term_classify")
    private String termClassify;
    /**
     * 自查项
     */
    @Column(name = "term_name")
    private String termName;
    /**
     * 对应危害因素类型,INDICATOR_TYPE_SURFACE,INDICATOR_TYPE_SPACE,INDICATOR_TYPE_PERSON
     */
    @Column(name = "term_type")
    private String termType;
    /**
     * 危害类型(1现场,2空间,3个体)
     */
    @Column(name = "term_flag")
    private Integer termFlag;
    /**
     * 分值
     */
    private Integer score;

    /**
     * A fixed serialVersionUID keeps already-serialized instances readable after recompiling, as
     * long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
}
