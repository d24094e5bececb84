/*
 * Maps one row of the microcom_occupational_self_judge_term_v308 table. The row is a single scored
 * term, tied to a parent by selfId, with audit stamps and a validity flag. Lombok's @Data
 * generates the accessors, equals, hashCode and toString over every non-static field, including
 * the two @Transient lists. So two objects with the same id but different loaded file lists are
 * not equal.
 */
package cn.belrilia.modules.health.entity.base.selfjudge;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
@Table(name = "microcom_occupational_self_judge_term_v308")
public class MicroOccupationalSelfJudgeTermV308 implements Serializable {
    @Column(name = "update_by")
    private Long updateBy;
    @Column(name = "update_date")
    private Date updateDate;
    @Column(name = "create_by")
    private Long createBy;
    @Column(name = "create_date")
    private Date createDate;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "check_result")
    private Byte checkResult;
    private Boolean checked;
    @Column(name = "term_obtain_score")
    private Double termObtainScore;
    @Column(name = "term_score")
    private Double termScore;
    /**
     * Java code here never sets the key; under the IDENTITY strategy the database side supplies it
     * on insert. The generator attribute carries the SQL text shown.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "self_id")
    private Long selfId;
    @Column(name = "term_uniformity")
    private Byte termUniformity;
    @Column(name = "term_no")
    private Long termNo;
    @Transient
    private List<Long> fileIdList;
    @Column(name = "is_nee_update")
    private Boolean isNeeUpdate;
    @Column(name = "is_staff_update")
    private Boolean isStaffUpdate;
    @Column(name = "term_name")
    private String termName;
    @Transient
    private List<SysFileModel> fileModelList;

    private static final long serialVersionUID = 1L;
}
