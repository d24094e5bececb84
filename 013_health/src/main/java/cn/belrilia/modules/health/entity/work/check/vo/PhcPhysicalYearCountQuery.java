/*
 * Serializable query parameters for year-range check counts: cid, begin and end years, check types
 * as a list or a single value, and dept-or-team IDs.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class PhcPhysicalYearCountQuery implements Serializable {
	private static final long serialVersionUID = 5314565263753159838L;

	private Long cid;

	private Integer beginYear;
	private Integer endYear;

	private List<Byte> checkTypes;
	private Long checkId;
	private Byte checkType;

	/**
	 * Each new instance starts with "dept", so this field stays non-null until a setter assigns
	 * null.
	 */
	private String deptOrWork = "dept";
	private List<Long> deptsOrWorks;
}
