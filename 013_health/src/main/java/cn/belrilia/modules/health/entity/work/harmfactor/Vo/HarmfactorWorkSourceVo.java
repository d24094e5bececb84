/*
 * Extends the HarmfactorWorkSource entity with display fields such as the work and harm names,
 * contact type, post code and names, source form JSON and a history flag.
 */
package cn.belrilia.modules.health.entity.work.harmfactor.Vo;

import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorWorkSource;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Because callSuper is false, equals and hashCode compare only the fields declared here and ignore
 * every inherited field.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class HarmfactorWorkSourceVo extends HarmfactorWorkSource {

	private static final long serialVersionUID = 1L;

	private String workName;
	private String harmName;

	/**
	 * 作业岗位
	 */
	private Long hworkid;

	/**
	 * 接触类型
	 */
	private String contactType;

	/**
	 * 从业岗位code
	 */
	private String checkWorkNo;

	/**
	 * 从业岗位主要危害因素
	 */
	private String checkWorkName;

	/**
	 * 从业岗位主要危害因素
	 */
	private String checkWorkName2;

	/**
	 * 从业岗位及工种
	 */
	private String hazardSource2;

	/**
	 * 来源表单 json
	 */
	private String datajson;

	/**
	 * 转换后的职业病来源，方便显示
	 */
	private String sourceHarmIdNameStr;

	/**
	 * 已填选中项ids
	 */
	private String checkPlanIds;

	// 是否有历史记录
	private boolean hasHisRec;
}
