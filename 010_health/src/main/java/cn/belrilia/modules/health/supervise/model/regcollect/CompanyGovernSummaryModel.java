/*
 * Holds one row of totals for an industry category as nine int counters, with Lombok's @Data
 * generating accessors, equals, hashCode and toString. add merges another row's counters into this
 * one so rows can be summed into a total.
 */
package cn.belrilia.modules.health.supervise.model.regcollect;

import java.io.Serializable;

import lombok.Data;
import lombok.val;

@Data
public class CompanyGovernSummaryModel implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	// Adds the counts of the given model into this one and returns this instance
	public CompanyGovernSummaryModel add(CompanyGovernSummaryModel second){
		// add changes this instance in place and returns it, so calls can be chained; index and
		// industryCategory are left as they were, and a null argument throws NullPointerException
		// at its first getter call. Sums use int arithmetic and wrap on overflow.
		val first = this;
		first.setCheckCount(second.getCheckCount() + first.getCheckCount());
		first.setComapnyCount(second.getComapnyCount() + first.getComapnyCount());
		first.setHarmStaffCount(second.getHarmStaffCount() + first.getHarmStaffCount());
		first.setHealthCount(second.getHealthCount() + first.getHealthCount());
		first.setHealthTrainCount(second.getHealthTrainCount() + first.getHealthTrainCount());
		first.setManagerTrainCount(second.getManagerTrainCount() + first.getManagerTrainCount());
		first.setProjectCount(second.getProjectCount() + first.getProjectCount());
		first.setStaffCount(second.getStaffCount() + first.getStaffCount());
		first.setStaffTrainCount(second.getStaffTrainCount() + first.getStaffTrainCount());
		return first;
	}

	private String index;
	
	private String industryCategory;
	
	private int comapnyCount;
	
	private int staffCount;
	
	private int harmStaffCount;
	
	private int managerTrainCount;
	
	private int healthTrainCount;
	
	private int staffTrainCount;
	
	private int projectCount;
	
	private int checkCount;
	
	private int healthCount;

}
