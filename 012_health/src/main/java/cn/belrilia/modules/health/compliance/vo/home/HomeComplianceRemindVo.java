package cn.belrilia.modules.health.compliance.vo.home;

import java.io.Serializable;

import lombok.Data;

/**
 * 首页-提醒
 *
 */
@Data
public class HomeComplianceRemindVo implements Serializable {

	/**
	 * 申诉
	 */
	private Integer appeal;
	/**
	 * 退出事项
	 */
	private Integer exitItems;
	/**
	 * 异议
	 */
	private Integer objection;
	/**
	 * 承诺数据冲突
	 */
	private Integer promiseDataClash;
	/**
	 * 上报状态
	 */
	private Long sid;
}
