package cn.belrilia.modules.health.supervise.model.grade;

import java.io.Serializable;

import lombok.Data;

/**
 * 受害人自述纳入数据Model
 */
@Data
public class SelfReportModel implements Serializable{

	/**
	 * 用户ID
	 */
	private Long cid;
	
	/**
	 * 自述ID
	 */
	private Long selfId;
	
	/**
	 * 研判等级
	 */
	private Integer judgeLevel;
	
	/**
	 * 风险等级
	 */
	private Integer riskLevel;
	
	/**
	 * 风险编码
	 */
	private Integer riskClassify;
}
