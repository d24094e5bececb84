/*
 * Lombok data holder of per-category long counters plus a total, all zero by default; nothing here
 * keeps total equal to their sum.
 */
package cn.belrilia.modules.health.supervise.entity.company;

import java.io.Serializable;

import lombok.Data;

/**
 * 职业病危害因素类型
 */
@Data
public class CompanyHarmCollectModel implements Serializable{
	
	private static final long serialVersionUID = 613540972540358385L;

	private long chenx = 0;
	private long meix = 0;
	private long slfc = 0;
	private long shimc = 0;
	private long ben = 0;
	private long qian = 0;
	private long zaos = 0;

	private long total = 0;
	
}
