/*
 * Carries training-plan query filters: the training type, company ids packed in one string, and a
 * begin and end time.
 */
package cn.belrilia.modules.health.supervise.entity.trainPlan;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class TrainPlanQueryVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer trainType;
    private String cids;
    private Date beginTime;
    private Date endTime;
}
