/*
 * Describes one ionizing-radiation check entry. It holds the report name, the model number and
 * rated capacity, the detection conditions and place, and the source and grade. It also holds two
 * nuclides with their activities, the check point, two check results with an overall result, and
 * the location; every reading is kept as text.
 */
package cn.belrilia.modules.health.supervise.vo.hccheckplan;

import java.io.Serializable;

import lombok.Data;

@Data
public class ThirdOrgHcCollectIonizingradiationVVo implements Serializable {

    private static final long serialVersionUID = 1L;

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
    private String checkPointLocation;
    private String checkResult1;
    private String checkResult2;
    private String result;
    private String location;
}
