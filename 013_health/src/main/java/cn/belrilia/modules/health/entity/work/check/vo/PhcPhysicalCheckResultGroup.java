/*
 * Serializable Lombok data holder of per-year, per-check-type result tallies for one department or
 * work id. The counters start at zero, so a fresh instance unboxes them without meeting null.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class PhcPhysicalCheckResultGroup implements Serializable {
	private static final long serialVersionUID = 4343775228523182461L;
	private Integer checkYear;
	private Byte checkType;
	private Long deptOrWorkId;
	private String deptOrWorkName;
	private Integer normal = 0;
	private Integer recheck = 0;
	private Integer sd = 0;
	private Integer other = 0;
	private Integer oc = 0;
	private Integer diseasers = 0;
	private Integer total = 0;
}
