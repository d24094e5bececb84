package cn.belrilia.modules.health.supervise.vo.company;

import java.io.Serializable;

import lombok.Data;

/**
 * 用人单位不同规模下的监督检查数量统计
 */
@Data
public class ScaleCompanyCheckNum implements Serializable {
	/**
	 * 单位规模
	 */
	private String scale;
	/**
	 * 监督检查数
	 */
	private Long checkNum;
}
