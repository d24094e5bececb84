/*
 * Pairs a company id (cid) with an expiration time, for training-plan queries.
 */
package cn.belrilia.modules.health.supervise.entity.trainPlan;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class TrainPlanCompanyInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long cid;
    private Date expirationTime;
}
