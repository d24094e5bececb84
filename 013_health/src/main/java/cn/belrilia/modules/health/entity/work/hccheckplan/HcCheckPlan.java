package cn.belrilia.modules.health.entity.work.hccheckplan;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "hc_check_plan")
public class HcCheckPlan implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    @Column(name = "manager_name")
    private String managerName;

    @Column(name = "third_org_name")
    private String thirdOrgName;

    @Column(name = "from_business_type")
    private Byte fromBusinessType;

    @Transient
    private String searchKey;
}
