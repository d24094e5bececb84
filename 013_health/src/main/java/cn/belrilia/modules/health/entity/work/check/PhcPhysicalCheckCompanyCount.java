/*
 * Maps a flat statistics row of phc_physical_check_company_count: company identity, area,
 * industry, register type, scale, risk class, a set of Integer counters, and create and update
 * dates. No field is transient, so every value shown here is read from and written to the table.
 */
package cn.belrilia.modules.health.entity.work.check;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "phc_physical_check_company_count")
public class PhcPhysicalCheckCompanyCount implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    private String name;

    @Column(name = "area_id")
    private Long areaId;

    @Column(name = "industry_category")
    private Long industryCategory;

    @Column(name = "register_type")
    private Long registerType;

    /**
     * Stored as free text rather than a code.
     */
    private String scale;

    /**
     * A Byte code, so it is limited to -128 to 127.
     */
    @Column(name = "occupational_risk_classify")
    private Byte occupationalRiskClassify;

    private Integer harm;

    private Integer suspected;

    private Integer oc;

    private Integer sure;

    private Integer checked;

    private Integer declared;

    @Column(name = "examed_company")
    private Integer examedCompany;

    private Integer dust;

    private Integer chemistry;

    private Integer physical;

    private Integer radiation;

    /**
     * The totals are stored columns rather than sums computed from dust, chemistry, physical and
     * radiation. For example, counts of 2, 1, 0 and 0 with riskTotal 5 would be kept exactly as
     * given.
     */
    @Column(name = "risk_total")
    private Integer riskTotal;

    @Column(name = "all_total")
    private Integer allTotal;

    @Column(name = "create_date")
    private Date createDate;

    @Column(name = "update_date")
    private Date updateDate;
}
