/*
 * Lombok data holder of per-industry long counters and a total, all zero by default; total is not
 * derived from the others here.
 */
package cn.belrilia.modules.health.supervise.entity.company;

import java.io.Serializable;

import lombok.Data;

/**
 * 行业类型
 */
@Data
public class CompanyMajorInduCollectModel implements Serializable{
	private static final long serialVersionUID = 2919046677498298513L;
	
	private long mine = 0;
	private long build = 0;
	private long chemical = 0;
	private long metallurgy = 0;

	private long total = 0;
}
