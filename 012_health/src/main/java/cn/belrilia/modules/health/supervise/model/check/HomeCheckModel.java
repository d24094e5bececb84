/*
 * Serializable holder for home-page check counts, split by before, on and leave stage, plus two
 * totals.
 */
package cn.belrilia.modules.health.supervise.model.check;

import java.io.Serializable;

import lombok.Data;

@Data
public class HomeCheckModel implements Serializable {

	/**
	 * Every counter starts at zero rather than null, so unset values read back as 0.
	 */
	private Integer totalCheckNum = 0;
	
	private Integer beforeNumberOfCheck = 0;
	
	private Integer onNumberOfCheck = 0;
	
	private Integer leaveNumberOfCheck = 0;
	
	private Integer totalYszybNum = 0;
	
	private Integer totalZyjjzNum = 0;
}
