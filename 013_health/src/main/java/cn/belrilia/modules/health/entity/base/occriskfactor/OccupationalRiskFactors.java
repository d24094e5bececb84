/*
 * Holds one occupational_risk_factors row: name_ch, type, paramcode, a warning_signs_recommend
 * text, and the flags belong_gbz22019, is_valid and is_show, all under a cid.
 */
package cn.belrilia.modules.health.entity.base.occriskfactor;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "occupational_risk_factors")
public class OccupationalRiskFactors implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    private Long cid;
    @Column(name = "name_ch")
    private String nameCh;
    private String type;
    /**
     * This is an Integer rather than a Boolean, so it can hold any int value or null. This class
     * places no limit on it.
     */
    @Column(name = "belong_gbz22019")
    private Integer belongGbz22019;
    @Column(name = "is_valid")
    private Boolean isValid;
    private String paramcode;
    @Column(name = "warning_signs_recommend")
    private String warningSignsRecommend;
    @Column(name = "is_show")
    private Boolean isShow;

    private static final long serialVersionUID = 1L;
}
