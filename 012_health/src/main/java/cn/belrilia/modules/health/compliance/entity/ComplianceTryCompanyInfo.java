/*
 * Maps a compliance_try_company_info row: lost scores per code for one cid, each code in its own
 * column, plus a total.
 */
package cn.belrilia.modules.health.compliance.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "compliance_try_company_info")
public class ComplianceTryCompanyInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long cid;
    private BigDecimal code01LoseScore;
    private BigDecimal code02LoseScore;
    private BigDecimal code05LoseScore;
    private BigDecimal code07LoseScore;
    private BigDecimal code08LoseScore;
    private BigDecimal code10LoseScore;
    /**
     * Stored beside the per-code columns; nothing here sums them, so writers must keep the total
     * in step.
     */
    private BigDecimal totalLoseScore;
    private Date createDate;
    private Date updateDate;
    private Boolean isValid;
}
