package cn.belrilia.modules.health.entity.base.company;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "company_zj_grade_his")
public class CompanyZjGradeHis implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    /** A company's grade (1 class A, 2 class B, 3 class C) as it stood at its grading time. */
    private Long cid;
    private Byte grade;
    private Date gradeTime;
}
