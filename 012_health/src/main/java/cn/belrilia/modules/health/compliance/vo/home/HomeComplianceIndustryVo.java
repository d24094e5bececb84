package cn.belrilia.modules.health.compliance.vo.home;

import java.io.Serializable;

import lombok.Data;

/**
 * 首页-达标企业分布
 *
 */
@Data
public class HomeComplianceIndustryVo implements Serializable {

	/**
	 * 行业类型码值
	 */
	private Integer importantType;
	/**
	 * 行业类型名称
	 */
	private String importantTypeName;
	/**
	 * 达标企业数
	 */
	private Integer compliantCount;
}
