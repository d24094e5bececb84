/*
 * Maps one row of occupational_self_judge_term_v308, a scored term tied to a parent by selfId. It
 * has the same scoring, check and audit columns as the micro term class, adds a free-text
 * situation column and has no file lists. Its scores are Double, so their sums can carry
 * fractions.
 */
package cn.belrilia.modules.health.entity.base.selfjudge;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "occupational_self_judge_term_v308")
public class OccupationalSelfJudgeTermV308 implements Serializable {
    @Column(name = "term_uniformity")
    private Byte termUniformity;
    @Column(name = "check_result")
    private Byte checkResult;
    @Column(name = "create_date")
    private Date createDate;
    @Column(name = "update_date")
    private Date updateDate;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "term_obtain_score")
    private Double termObtainScore;
    @Column(name = "create_by")
    private Long createBy;
    @Column(name = "update_by")
    private Long updateBy;
    @Column(name = "self_id")
    private Long selfId;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    private Boolean checked;
    @Column(name = "term_score")
    private Double termScore;
    @Column(name = "term_no")
    private Long termNo;
    @Column(name = "is_nee_update")
    private Boolean isNeeUpdate;
    @Column(name = "term_name")
    private String termName;
    private String situation;

    private static final long serialVersionUID = 1L;
}
