/*
 * Holds one training member for transfer: the staff member with company, role and post; the chosen
 * training type and year with required and completed hours; and two separate exam tracks,
 * paperless and paper, each with a state and a time. Lombok @Data generates accessors, equals,
 * hashCode and toString. Each Byte code field has a companion String field.
 */
package cn.belrilia.modules.eduTraining.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class EduTrainingMemberModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long id;
    private Long cid;
    private String companyName;
    //见EduTrainingStaffRole
    private Byte role;
    private String roleName;
    private Long staffId;
    private String staffName;
    //性别，参见Gender
    private String gender;
    private Long staffWorkId;
    private String staffWorkName;
    //员工电话
    private String mobile;

    //员工已选的培训类型
    private Byte trainingType;
    private String trainingTypeStr;
    //培训年份
    private Integer trainingYear;
    //需要学时
    private Double requireHour;
    //已学学时
    private Double trainedHour;

    //考试状态，见EduTrainingTestExamState
    private Byte testExamState;
    private String testExamStateStr;
    //无纸化考试的考试时间
    private Date testExamTime;

    //考试状态，见EduTrainingExamState
    private Byte examState;
    private String examStateStr;
    //纸质考试的考试时间
    private Date examTime;
}
