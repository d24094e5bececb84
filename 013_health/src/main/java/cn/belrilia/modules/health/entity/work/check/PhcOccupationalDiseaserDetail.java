package cn.belrilia.modules.health.entity.work.check;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "phc_occupational_diseaser_detail")
public class PhcOccupationalDiseaserDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "diseaser_id")
    private Long diseaserId;

    @Column(name = "diagnosed_id")
    private Long diagnosedId;

    @Column(name = "diagnosed_time")
    private Date diagnosedTime;

    @Column(name = "disease_name")
    private String diseaseName;

    private Byte level;

    @Column(name = "harm_year")
    private String harmYear;

    @Column(name = "cert_id")
    private Long certId;

    @Column(name = "cert_ids")
    private String certIds;

    @Column(name = "credence_ids")
    private String credenceIds;

    @Column(name = "deal_type_info")
    private String dealTypeInfo;

    @Column(name = "is_sure")
    private Boolean isSure;

    @Column(name = "info_desc")
    private String infoDesc;

    @Column(name = "deal_desc")
    private String dealDesc;

    @Column(name = "check_type")
    private Byte checkType;

    @Column(name = "check_dept_id")
    private Long checkDeptId;

    @Column(name = "check_work_id")
    private Long checkWorkId;

    @Column(name = "check_result_id")
    private Long checkResultId;

    @Column(name = "is_valid")
    private Boolean isValid;

    @Transient
    private String checkDeptName;

    @Transient
    private String checkWorkName;

    @Transient
    private String diagnosedName;
}
