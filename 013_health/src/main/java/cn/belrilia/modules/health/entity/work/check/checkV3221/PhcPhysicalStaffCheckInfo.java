/*
 * Maps one row of phc_physical_staff_check_info_v3221, the check record of one person. A row holds
 * identity and contact data, the employer codes and names, hazard exposure, the check result,
 * conclusion and advice, and the source and org of the record. Most codes, and several dates, are
 * kept as Strings. One transient field carries a display name for the conclusion.
 */
package cn.belrilia.modules.health.entity.work.check.checkV3221;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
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
@Table(name = "phc_physical_staff_check_info_v3221")
public class PhcPhysicalStaffCheckInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The key is generated the same way as in the other tables: IDENTITY strategy, with a
     * generator SQL keeping the rightmost 19 characters of uuid_short().
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    /**
     * The ID card number carries the framework's EncryptField tag with ACCURATE processing.
     * PhcPhysicalStaffCheckInfoNoEn carries the same field without that tag.
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    @Column(name = "idcard_code")
    private String idcardCode;

    /**
     * bodyCheckType is a String here but an Integer on the report table PhcPhysicalCheckV3221.
     */
    @Column(name = "body_check_type")
    private String bodyCheckType;

    @Column(name = "check_time")
    private Date checkTime;

    private String conclusion;

    private String name;

    @Column(name = "sex_code")
    private String sexCode;

    @Column(name = "credit_code_employer")
    private String creditCodeEmployer;

    /**
     * cardId is a String, while the report table keeps card_id as a Long.
     */
    @Column(name = "card_id")
    private String cardId;

    @Column(name = "contact_hazard_code")
    private String contactHazardCode;

    @Column(name = "contact_other_hazard_name")
    private String contactOtherHazardName;

    /**
     * hazardYear and hazardMonth are Strings, so any arithmetic on the exposure length must parse
     * them first.
     */
    @Column(name = "hazard_year")
    private String hazardYear;

    @Column(name = "hazard_month")
    private String hazardMonth;

    @Column(name = "other_disease")
    private String otherDisease;

    @Column(name = "check_result_code")
    private String checkResultCode;

    /**
     * birthday and writeDate are Strings, while checkTime, createDate and updateDate are Dates.
     */
    private String birthday;

    @Column(name = "item_id")
    private String itemId;

    @Column(name = "item_group_name")
    private String itemGroupName;

    @Column(name = "anomaly_items")
    private String anomalyItems;

    @Column(name = "credit_code")
    private String creditCode;

    @Column(name = "org_code")
    private String orgCode;

    @Column(name = "source_id")
    private Long sourceId;

    @Column(name = "job_code")
    private String jobCode;

    @Column(name = "other_job_name")
    private String otherJobName;

    private String workshop;

    @Column(name = "marital_status_code")
    private String maritalStatusCode;

    @Column(name = "idcard_type")
    private String idcardType;

    @Column(name = "tel_phone")
    private String telPhone;

    /**
     * yrdwCreditCode and yrdwEmployerName sit beside creditCodeEmployer, employerName and the
     * actualEmployer fields as separate columns. Nothing in this class keeps them in step.
     */
    @Column(name = "yrdw_credit_code")
    private String yrdwCreditCode;

    @Column(name = "yrdw_employer_name")
    private String yrdwEmployerName;

    @Column(name = "job_number")
    private String jobNumber;

    @Column(name = "actual_employer_id")
    private Long actualEmployerId;

    @Column(name = "org_name")
    private String orgName;

    @Column(name = "write_date")
    private String writeDate;

    @Column(name = "contact_hazard_name")
    private String contactHazardName;

    @Column(name = "data_source")
    private Byte dataSource;

    @Column(name = "spt_id")
    private String sptId;

    @Column(name = "hazard_code")
    private String hazardCode;

    @Column(name = "cot_id")
    private String cotId;

    /**
     * age is stored as its own column next to birthday, and nothing here computes one from the
     * other.
     */
    private Integer age;

    @Column(name = "employer_name")
    private String employerName;

    @Column(name = "check_year")
    private Integer checkYear;

    private String suggest;

    @Column(name = "handling_opinions")
    private String handlingOpinions;

    @Column(name = "fc_item")
    private String fcItem;

    private String advice;

    @Column(name = "is_valid")
    private Boolean isValid;

    @Column(name = "update_by")
    private Long updateBy;

    @Column(name = "update_date")
    private Date updateDate;

    @Column(name = "create_by")
    private Long createBy;

    @Column(name = "create_date")
    private Date createDate;

    @Transient
    private String conclusionName;

    /**
     * This field is mapped to a column even though it follows the transient field, because only
     * its own annotation decides the mapping.
     */
    @Column(name = "actual_employer_name")
    private String actualEmployerName;
}
