/*
 * Holds one row of the occupational disease hazard investigation table company_hse_investigation
 * as a plain mutable bean. Lombok @Data generates accessors, equals, hashCode and toString from
 * every field, and jakarta.persistence annotations bind each field to a column.
 */
package cn.belrilia.modules.health.entity.base.selfjudge;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 职业病危害调查表
 */

@Data
@Table(name = "company_hse_investigation")
public class CompanyHseInvestigation implements Serializable {

	/**
	 * Kept fixed so Java serialization still accepts earlier serialized instances after fields
	 * change.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * IDENTITY means the database fills id during insert, so id stays null on new instances until
	 * they are saved.
	 */
	@Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    @Column(name = "info_id")
    private Long infoId;

    @Column(name = "work_name")
    private String workName;

    @Column(name = "staff_count")
    private Long staffCount;

    @Column(name = "sampling_point")
    private String samplingPoint;

    @Column(name = "harm_id")
    private Long harmId;

    @Column(name = "harm_name")
    private String harmName;

    private String ctwa;

    private String cste;

    private String cme;

    private String pe;

    @Column(name = "noise_level")
    private String noiseLevel;

    @Column(name = "other_harm_strong_level")
    private String otherHarmStrongLevel;

    @Column(name = "touch_level")
    private Long touchLevel;

    @Column(name = "harm_nature")
    private Long harmNature;

    @Column(name = "risk_level")
    private Long riskLevel;

    @Column(name = "create_date")
    private Date createDate;

    /**
     * As a Boolean wrapper this may be null, and Lombok names its getter getIsValid.
     */
    @Column(name = "is_valid")
    private Boolean isValid;

    @Column(name = "create_by")
    private Long createBy;

    @Column(name = "update_by")
    private Long updateBy;

    @Column(name = "update_date")
    private Date updateDate;

}
