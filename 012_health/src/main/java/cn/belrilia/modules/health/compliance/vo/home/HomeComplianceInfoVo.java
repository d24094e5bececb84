package cn.belrilia.modules.health.compliance.vo.home;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * 首页-合规信息-区域返回对象
 *
 */
@Data
public class HomeComplianceInfoVo implements Serializable {
	/**
	 * 地区id
	 */
	private Long areaId;
	/**
	 * 地区名称
	 */
	private String areaName;
	/**
	 * 地区级别
	 */
	private Byte areaLevel;
	/**
	 * 企业数
	 */
	private Integer companyNum;
	/**
	 * 承诺数
	 */
	private Integer complianceNum;
	/**
	 * 合规数
	 */
	private Integer compliantCount;
	/**
	 * 合规率
	 */
	private String proportion;
	/**
	 * 综合得分
	 */
	private BigDecimal score;
}
