/*
 * Company and report ids with two byte status codes for an update; Lombok generates accessors.
 */
package cn.belrilia.modules.health.supervise.entity.trainPlan;

import java.io.Serializable;

import lombok.Data;

@Data
public class TrainPlanUpdateModel implements Serializable {

	private Long cid;
	private Long reportId;
	private Byte keyPersonStatus;
	private Byte managePersonStatus;

}
