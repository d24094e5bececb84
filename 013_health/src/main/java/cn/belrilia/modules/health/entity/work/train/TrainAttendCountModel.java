/*
 * Serializable row summarising attendance for one training: the attending staff names as one
 * string, the department and a headcount.
 */
package cn.belrilia.modules.health.entity.work.train;

import java.io.Serializable;

import lombok.Data;

@Data
public class TrainAttendCountModel implements Serializable {

    private static final long serialVersionUID = -7029143245983442279L;

    /** cid */
    private Long cid;

    /** 培训id */
    private Long trainId;

    /** 参加培训人员 */
    private String  staffNames;

    /** 部门 */
    private String deptName;

    /** 参加培训人员人数 */
    private Integer staffNums;
}
