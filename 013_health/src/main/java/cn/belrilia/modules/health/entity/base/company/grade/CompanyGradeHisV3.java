package cn.belrilia.modules.health.entity.base.company.grade;

import jakarta.persistence.Column;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

@Data
@Table(name = "company_grade_his_v3")
public class CompanyGradeHisV3 implements Serializable {
    private String reason;
    @Column(name = "grade_time")
    private LocalDateTime gradeTime;

    private static final long serialVersionUID = 1L;
}
