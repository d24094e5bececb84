package cn.belrilia.modules.health.entity.work.check;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "phc_check_result_detail")
public class PhcCheckResultDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "harm_desc")
    private String harmDesc;

    @Column(name = "diagnose_disease_process")
    private Long diagnoseDiseaseProcess;

    @Column(name = "create_by")
    private Long createBy;

    @Column(name = "is_valid")
    private Boolean isValid;

    @Column(name = "update_by")
    private Long updateBy;
}
