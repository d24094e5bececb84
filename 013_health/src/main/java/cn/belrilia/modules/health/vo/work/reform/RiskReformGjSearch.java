package cn.belrilia.modules.health.vo.work.reform;

import cn.belrilia.common.framework.jqgrid.JqGridParam;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality also covers the inherited JqGridParam fields, so two searches with the same filters but
 * different paging are not equal.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class RiskReformGjSearch extends JqGridParam {

	/**
	 * Changing this value stops earlier serialized instances from deserializing.
	 */
	private static final long serialVersionUID = -1923645181600308863L;
	
	/**
	 * 0=>主动查询   1=>被动查询
	 */
	private Integer searchType;
	
	/**
	 * 来源   2:事故性质的整改项 9:追查整改项  不传默认为 9 
	 */
	private Integer reformItemSource = 9;

	/**
	 * 地区的id  大地区二级
	 */
	private Long areaId;

	/**
	 * 地区的level 
	 */
	private Byte areaLevel;
	
	/**
	 * 超期状态
	 */
	private Byte warningStatus;
	
	/**
	 * 整改状态（0:未整改,1:部分整改,2:完成整改）
	 */
	private Byte reformStatus;

	/**
	 * 风险类型
	 * 传0，则为防火防爆隐患;查出事故类型为超压;超温;超液位等项目
	 */
	private Integer riskType;

	/**
	 * 整改项来源id(事故id，巡检id)
	 */
	private Long reformItemSourceId;
	
	/**
	 * 判断省公司等上级推送时来源是否合规   false=> 合规  true=>不合规 （相反）
	 */
	private Boolean isNoPushRequired = false;
}
