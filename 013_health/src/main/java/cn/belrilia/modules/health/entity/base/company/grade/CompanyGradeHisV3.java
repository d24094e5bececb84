/*
 * Records one company's grade at a grade time, with a reason and an update date, as a
 * company_grade_his_v3 row.
 */
package cn.belrilia.modules.health.entity.base.company.grade;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

@Data
@Table(name = "company_grade_his_v3")
public class CompanyGradeHisV3 implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    private String reason;
    /**
     * Uses LocalDateTime, which holds no time zone, unlike java.util.Date.
     */
    @Column(name = "grade_time")
    private LocalDateTime gradeTime;
    private Long cid;
    private Integer grade;
    @Column(name = "update_date")
    private LocalDateTime updateDate;

    private static final long serialVersionUID = 1L;
}
