/*
 * Maps one row of microcom_staff_update_self_judge_term, a per-term record with its own year,
 * status, check result, file reference and report date, plus the usual audit columns. Its
 * checkResult is an Integer, while the term classes in this package use Byte. Copying a value
 * between them therefore needs a narrowing cast.
 */
package cn.belrilia.modules.health.entity.base.selfjudge;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
@Table(name = "microcom_staff_update_self_judge_term")
public class MicroStaffUpdateSelfJudgeTerm implements Serializable {
    @Column(name = "update_date")
    private Date updateDate;
    private Long cid;
    private Integer year;
    @Column(name = "check_result")
    private Integer checkResult;
    private Integer status;
    /**
     * Held as a String rather than a Long like the file ids elsewhere in this package, so it keeps
     * whatever text the caller stores.
     */
    @Column(name = "file_id")
    private String fileId;
    @Column(name = "report_date")
    private Date reportDate;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "create_by")
    private Long createBy;
    @Column(name = "update_by")
    private Long updateBy;
    @Column(name = "create_date")
    private Date createDate;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Transient
    private List<Long> cidList;
    @Column(name = "term_no")
    private Long termNo;
    /**
     * Stored apart from isValid; this class ties neither flag to the other.
     */
    @Column(name = "valid_data")
    private Boolean validData;
    @Column(name = "self_id")
    private Long selfId;

    private static final long serialVersionUID = 1L;
}
