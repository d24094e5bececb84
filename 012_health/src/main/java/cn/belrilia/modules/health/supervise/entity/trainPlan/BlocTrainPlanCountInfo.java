/*
 * Holds training-plan counts for a group: managers, full-time and part-time staff and valid
 * certificates, plus text for main-manager and HSE-manager training.
 */
package cn.belrilia.modules.health.supervise.entity.trainPlan;

import java.io.Serializable;

import lombok.Data;

@Data
public class BlocTrainPlanCountInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mainManagerTrain;
    private Integer managerNum;
    private Integer fullTimeNum;
    private Integer partTimeNum;
    private Integer certEffectiveNum;
    private String hseManagerTrain;
}
