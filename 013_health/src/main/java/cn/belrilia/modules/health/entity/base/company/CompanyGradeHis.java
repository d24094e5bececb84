package cn.belrilia.modules.health.entity.base.company;

import jakarta.persistence.Table;
import java.io.Serializable;
import lombok.Data;

@Data
@Table(name = "company_grade_his")
public class CompanyGradeHis implements Serializable {
}
