package cn.belrilia.modules.health.entity.base.company;

import jakarta.persistence.Table;
import java.io.Serializable;
import lombok.Data;

@Data
@Table(name = "company_harm_factor_declare")
public class CompanyHarmFactorDeclare implements Serializable {
}
