/*
 * One company row of a training-plan list: ids paired with area and industry names, plus scale and
 * a training count; Lombok generates accessors.
 */
package cn.belrilia.modules.health.supervise.entity.trainPlan;

import java.io.Serializable;

import lombok.Data;

@Data
public class TrainPlanCompanyListVo implements Serializable {

	private static final long serialVersionUID = 3370294654322366074L;

	private Long cid;
	private String comName;
	private Long areaId;
	private String areaName;
	private Long industryId;
	private String industryName;
	private String scale;
	private Integer trainNum;

}
