/*
 * Row of third_org_hc_collect_ionizingradiation_v that adds a subtype, rowFlag and reportName,
 * modelnumber, ratedcapacity and detectionconditions strings, place and location, nuclide and
 * activity strings, an Integer source and a Byte grade to the shared collect fields.
 */
package cn.belrilia.modules.health.supervise.entity.hcchekplan;

import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "third_org_hc_collect_ionizingradiation_v")
public class ThirdOrgHcCollectIonizingradiationV implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long cid;
    private Long hcId;
    private Byte collectType;
    private Long resultCollectId;
    private String subtype;
    private String result;
    private HcCheckThirdOrgPlan hcCheckPlan;
    private String rowFlag;
    private String reportName;
    private String modelnumber;
    private String ratedcapacity;
    private String detectionconditions;
    private String place;
    private Integer source;
    private Byte grade;
    private String nuclide1;
    private String nuclide2;
    private String activity;
    private String activity1;
    private String location;
    private Boolean isValid;
}
