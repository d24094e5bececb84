package cn.belrilia.modules.health.compliance.vo.home;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 首页-达标企业分布包装
 *
 */
@Data
public class HomeComplianceIndustryDisVo implements Serializable {

	/**
	 * 总计
	 */
	private Integer compliantCount;
	/**
	 * 各行业企业数
	 */
	private List<HomeComplianceIndustryVo> industry;
}
