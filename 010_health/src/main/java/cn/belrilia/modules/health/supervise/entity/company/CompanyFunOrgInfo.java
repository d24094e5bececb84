package cn.belrilia.modules.health.supervise.entity.company;

import java.io.Serializable;
import lombok.Data;

@Data
public class CompanyFunOrgInfo implements Serializable {
    private String directorName;
    private String telephone;
    private String memberInfo;
}
