/*
 * Maps one row of staff_online_train_test: a staff member's entry in a test batch named by the
 * string testBatchId. It holds begin and end dates, the questionAnswer and questionRightAnswer
 * strings, an isRight flag, and passScore and questionScore. All fields are columns.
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
@Table(name = "staff_online_train_test")
public class StaffOnlineTrainTest implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "staff_id")
    private Long staffId;

    @Column(name = "test_begin_date")
    private Date testBeginDate;

    @Column(name = "test_batch_id")
    private String testBatchId;

    @Column(name = "test_end_date")
    private Date testEndDate;

    @Column(name = "question_answer")
    private String questionAnswer;

    @Column(name = "question_right_answer")
    private String questionRightAnswer;

    /**
     * isRight is stored, not computed here from the two answer strings, so whoever writes the row
     * must keep it consistent with them.
     */
    @Column(name = "is_right")
    private Boolean isRight;

    /**
     * The scores are Long here, whereas TrainAttend and TrainPlanExamRecord keep score as Integer.
     */
    @Column(name = "pass_score")
    private Long passScore;

    @Column(name = "question_score")
    private Long questionScore;

    @Column(name = "is_valid")
    private Boolean isValid;
}
