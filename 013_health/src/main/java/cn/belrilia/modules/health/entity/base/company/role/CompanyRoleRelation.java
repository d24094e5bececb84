package cn.belrilia.modules.health.entity.base.company.role;

import jakarta.persistence.Table;
import java.io.Serializable;
import lombok.Data;

@Data
@Table(name = "company_role_relation")
public class CompanyRoleRelation implements Serializable {
}
