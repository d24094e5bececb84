/*
 * Serializable holder for one harm factor's hazard-source answers: the chosen check plan id or
 * ids, up to three text values, the harm name and a linked control string.
 */
package cn.belrilia.modules.health.entity.work.harmfactor.Vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class HarmfactorWorkSourceInfoVo implements Serializable {
	private static final long serialVersionUID = 2533609894717858349L;


	/**
	 * 主键
	 */
	private String id;
	/**
	 * 危害因素
	 */
	private Long harmId;

	/**
	 * 已填选中项的 id
	 */
	private Long checkPlanId;

	/**
	 * 已填选中项ids
	 */
	private String checkPlanIds;

	/**
	 * 选中项的选项 包括自定义
	 */
	private String hazardSource;

	/**
	 * 选中项的第二个文本框
	 */
	private String hazardSource2;

	/**
	 * 选中项的第三个文本框
	 */
	private String hazardSource3;


	//增加关联字段
	//危害因素
	private String harmName;

	//增加下拉选中的控制项
	private String hccplanLinkStr;

}
