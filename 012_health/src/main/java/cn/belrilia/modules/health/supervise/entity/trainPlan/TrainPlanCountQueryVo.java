/*
 * Bundles the inputs for training-plan count queries: the caller's area and level, a target area,
 * keyword and industry filters, sort and grouping choices, and a date range.
 */
package cn.belrilia.modules.health.supervise.entity.trainPlan;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class TrainPlanCountQueryVo implements Serializable {

	private static final long serialVersionUID = -7183925093721998370L;

	private Long userAreaId;
	private Integer userAreaLevel;
	private Long areaId;
	private Integer areaLevel = 0;
	private String areaName;
	private String keyword;
	private String industrySearch;
	/**
	 * Defaults to true, as areaLevel defaults to 0, until a setter changes it.
	 */
	private Boolean isFilter = true;
	private String orderCase;
	private Byte groupType;
	private Integer owerType;
	private Date startTrainDate;
	private Date endTrainDate;

}
