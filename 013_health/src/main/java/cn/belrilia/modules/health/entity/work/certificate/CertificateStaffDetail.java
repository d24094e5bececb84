/*
 * Maps one certificate record per staff member in certificate_staff_detail, with dates, codes,
 * references and audit columns. Five transient fields (files, workTypeName, filesName, detailList,
 * staffTypeName) carry display data that is never stored. @Data builds equals, hashCode and
 * toString from every non-static field, including those transient ones, so two rows with equal
 * columns can still compare unequal.
 */
package cn.belrilia.modules.health.entity.work.certificate;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
@Table(name = "certificate_staff_detail")
public class CertificateStaffDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "inform_period")
    private Integer informPeriod;

    @Column(name = "work_no")
    private String workNo;

    @Column(name = "validity_date")
    private Date validityDate;

    /**
     * A Byte code, so it can only hold values from -128 to 127.
     */
    private Byte status;

    @Column(name = "cert_create_date")
    private Date certCreateDate;

    @Column(name = "cert_id")
    private Long certId;

    @Column(name = "repeat_note")
    private Byte repeatNote;

    @Column(name = "staff_id")
    private Long staffId;

    @Column(name = "data_source")
    private Byte dataSource;

    /**
     * staffType, workType and workTypeDetail are stored as Integer codes. Their readable text, in
     * staffTypeName and workTypeName, is transient and is not derived here, so it has to be set
     * alongside them.
     */
    @Column(name = "staff_type")
    private Integer staffType;

    @Column(name = "work_type")
    private Integer workType;

    @Column(name = "work_type_detail")
    private Integer workTypeDetail;

    @Column(name = "work_names")
    private String workNames;

    @Column(name = "org_names")
    private String orgNames;

    @Column(name = "repeat_data")
    private Date repeatData;

    @Column(name = "effective_days")
    private String effectiveDays;

    @Column(name = "cert_name_id")
    private Long certNameId;

    @Column(name = "report_id")
    private Long reportId;

    @Column(name = "cert_no")
    private String certNo;

    /**
     * Held as a String, unlike the other reference columns in this class, which are Long.
     */
    @Column(name = "source_id")
    private String sourceId;

    @Column(name = "cert_download_url")
    private String certDownloadUrl;

    private Integer serial;

    @Column(name = "is_valid")
    private Boolean isValid;

    @Column(name = "create_date")
    private Date createDate;

    @Column(name = "update_date")
    private Date updateDate;

    @Column(name = "create_by")
    private Long createBy;

    @Column(name = "staff_name")
    private String staffName;

    @Transient
    private List<CertificateFiles> files;

    @Transient
    private String workTypeName;

    @Transient
    private String filesName;

    /**
     * An untyped list of maps whose keys this class does not define, so producers and readers must
     * agree on them.
     */
    @Transient
    private List<Map<String,Object>> detailList;

    @Transient
    private String staffTypeName;
}
