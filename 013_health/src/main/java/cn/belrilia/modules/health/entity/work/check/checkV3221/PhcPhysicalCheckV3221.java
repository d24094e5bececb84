/*
 * Maps one row of phc_physical_check_v3221, a physical check report for a company. A row holds the
 * check type, time span, year and address, the examining org, the employer IDs, the report file,
 * the checked items and a set of head counts. Two transient fields hold display values that have
 * no column.
 */
package cn.belrilia.modules.health.entity.work.check.checkV3221;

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
@Table(name = "phc_physical_check_v3221")
public class PhcPhysicalCheckV3221 implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Generated key: IDENTITY strategy, with a generator SQL taking the rightmost 19 characters of
     * uuid_short().
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "body_check_type")
    private Integer bodyCheckType;

    @Column(name = "check_time")
    private Date checkTime;

    /**
     * The number_of_* columns are per-report head counts (suspected cases, man, woman, checked,
     * should check, reexamination and others). They are stored exactly as given, and nothing in
     * this class derives one from another.
     */
    @Column(name = "number_of_ysjjz")
    private Integer numberOfYsjjz;

    @Column(name = "number_of_yszyb")
    private Integer numberOfYszyb;

    @Column(name = "data_source")
    private Byte dataSource;

    @Column(name = "number_of_xfc")
    private Integer numberOfXfc;

    @Column(name = "number_of_man")
    private Integer numberOfMan;

    @Column(name = "number_of_woman")
    private Integer numberOfWoman;

    @Column(name = "number_of_check")
    private Integer numberOfCheck;

    @Column(name = "load_time")
    private Date loadTime;

    private Byte status;

    @Column(name = "credit_code")
    private String creditCode;

    @Column(name = "org_code")
    private String orgCode;

    @Column(name = "number_of_reexamination")
    private Integer numberOfReexamination;

    @Column(name = "check_year")
    private Integer checkYear;

    /**
     * card_id is a Long here, while the staff check table stores card_id as a String.
     */
    @Column(name = "card_id")
    private Long cardId;

    /**
     * employerId is a String, while entrustEmployerId beside it is a Long.
     */
    @Column(name = "employer_id")
    private String employerId;

    @Column(name = "is_recheck")
    private Boolean isRecheck;

    @Column(name = "end_time")
    private Date endTime;

    @Column(name = "check_address")
    private String checkAddress;

    @Column(name = "number_of_should_check")
    private Integer numberOfShouldCheck;

    @Column(name = "check_name")
    private String checkName;

    @Column(name = "report_file_id")
    private String reportFileId;

    @Column(name = "org_name")
    private String orgName;

    @Column(name = "entrust_employer_id")
    private Long entrustEmployerId;

    @Column(name = "check_items")
    private String checkItems;

    @Column(name = "source_id")
    private Long sourceId;

    @Column(name = "update_date")
    private Date updateDate;

    @Column(name = "update_by")
    private Long updateBy;

    @Column(name = "create_date")
    private Date createDate;

    @Column(name = "create_by")
    private Long createBy;

    @Column(name = "is_valid")
    private Boolean isValid;

    @Transient
    private String employerName;

    @Transient
    private String bodyCheckTypeStr;
}
