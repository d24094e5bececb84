package cn.belrilia.modules.health.entity.work.hccheckplan;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "hc_check_result_report")
public class HcCheckResultReport implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    @Column(name = "check_type_name")
    private String checkTypeName;

    private String updator;

    @Column(name = "check_org_name")
    private String checkOrgName;
}
