/*
 * Maps hc_collect_dust_v rows to a Lombok data object holding two numbered sets of times, ctwa and
 * peak contact concentration strings for one check project. Each row is tagged with hc id, collect
 * type, result collect id and row flag. HcCheckPlan and OccupationalRiskFactors ride along as
 * @Transient fields that are not stored.
 */
package cn.belrilia.modules.health.entity.work.hccheckplan;

import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "hc_collect_dust_v")
public class HcCollectDustV implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    /**
     * Fields come in pairs suffixed 1 and 2. Each is a separate string column, and no total or
     * average is computed here.
     */
    private String times1;

    private String times2;

    private String ctwa1;

    private String ctwa2;

    private String peakcontactconcentration1;

    private String peakcontactconcentration2;

    @Column(name = "check_proj")
    private String checkProj;

    @Column(name = "hc_id")
    private Long hcId;

    @Column(name = "collect_type")
    private Byte collectType;

    @Column(name = "result_collect_id")
    private Long resultCollectId;

    @Column(name = "row_flag")
    private String rowFlag;

    private String result;

    @Column(name = "is_valid")
    private Boolean isValid;

    @Transient
    private HcCheckPlan hcCheckPlan;

    @Transient
    private OccupationalRiskFactors riskFactors;

    @Column(name = "report_name")
    private String reportName;
}
