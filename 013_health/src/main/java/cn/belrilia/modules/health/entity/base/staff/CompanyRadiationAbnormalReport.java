/*
 * Maps one row of company_radiation_abnormal_report, which holds three abnormality indicators with
 * create and update dates. The indicators are Integer wrappers rather than Booleans, so they can
 * hold null or any int. This class does not restrict them to 0 or 1.
 */
package cn.belrilia.modules.health.entity.base.staff;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "company_radiation_abnormal_report")
public class CompanyRadiationAbnormalReport implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "is_abnormal_radiation")
    private Integer isAbnormalRadiation;
    @Column(name = "is_abnormal_staff_count_less")
    private Integer isAbnormalStaffCountLess;
    @Column(name = "is_abnormal_detection_recognition")
    private Integer isAbnormalDetectionRecognition;
    @Column(name = "update_date")
    private Date updateDate;
    @Column(name = "create_date")
    private Date createDate;

    private static final long serialVersionUID = 1L;
}
