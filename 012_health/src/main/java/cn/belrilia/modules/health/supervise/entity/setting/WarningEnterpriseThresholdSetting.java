/*
 * Maps warning_enterprise_threshold_setting, the integer thresholds an account uses for enterprise
 * warnings: check, chemical, dust and total over-rates, disease year, ill and maybe-ill counts and
 * noise value. No field carries @Id.
 */
package cn.belrilia.modules.health.supervise.entity.setting;

import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "warning_enterprise_threshold_setting")
public class WarningEnterpriseThresholdSetting implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long acountId;
    /**
     * Rates are Integer fields, so a fractional percentage cannot be stored without rounding.
     */
    private Integer hcCheckOverRate;
    private Integer occDiseaseYear;
    private Integer illNum;
    private Integer maybeIllNum;
    private Integer chemistryOverRate;
    private Integer dustOverRate;
    private Integer noiseValue;
    private Integer totalOverRate;
    private String accountId;
    private Long createBy;
    private Long updateBy;
    private Boolean isValid;
}
