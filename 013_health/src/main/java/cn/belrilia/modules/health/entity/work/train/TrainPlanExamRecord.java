/*
 * Maps one row of train_plan_exam_record: one staff member's submission for a plan, keyed by the
 * string submitNo, with exam date, pass flag, score and seconds. TrainPlanExamUserAnswer rows
 * carry the same submitNo, trainPlainId and staffId columns.
 */
package cn.belrilia.modules.health.entity.work.train;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "train_plan_exam_record")
public class TrainPlanExamRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "exam_date")
    private Date examDate;

    /**
     * pass is stored beside score and is not derived from it in this class.
     */
    private Boolean pass;

    private Integer score;

    /**
     * The field and column are spelled trainPlainId and train_plain_id, matching
     * TrainPlanExamUserAnswer. Renaming either side changes the mapped column.
     */
    @Column(name = "train_plain_id")
    private Long trainPlainId;

    @Column(name = "staff_id")
    private Long staffId;

    @Column(name = "submit_no")
    private String submitNo;

    private Integer seconds;

    @Column(name = "is_valid")
    private Boolean isValid;

    @Column(name = "create_date")
    private Date createDate;

    @Column(name = "update_date")
    private Date updateDate;

    @Column(name = "create_by")
    private Long createBy;

    @Column(name = "update_by")
    private Long updateBy;
}
