/*
 * Maps one row of occupational_self_judge_skip, which records the judging staff (id and name), the
 * cid and the creation time, with a validity flag. The staff name is stored as text beside its id,
 * and nothing here refreshes it later.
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
@Table(name = "occupational_self_judge_skip")
public class OccupationalSelfJudgeSkip implements Serializable {
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "judge_staff_info_id")
    private Long judgeStaffInfoId;
    @Column(name = "judge_staff_name")
    private String judgeStaffName;
    private Long cid;
    @Column(name = "create_date")
    private Date createDate;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private static final long serialVersionUID = 1L;
}
