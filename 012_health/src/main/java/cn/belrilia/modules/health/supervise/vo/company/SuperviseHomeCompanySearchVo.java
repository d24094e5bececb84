package cn.belrilia.modules.health.supervise.vo.company;

import java.io.Serializable;

import lombok.Data;

/**
 * 用人单位 搜索vo(公用 形监表 防监表查询都用) 用人单位总数
 */
@Data
public class SuperviseHomeCompanySearchVo implements Serializable {
	/**
	 * 搜索关键词
	 */
	private String keyword;
	/**
	 * 搜索区域id
	 */
	private Long areaId;
	/**
	 * 搜索区域等级
	 */
	private Integer areaLevel;
	/**
	 * 用人单位管辖 行政id
	 */
	private Long orgAreaId;
	/**
	 * 用人单位管辖 行政级别
	 */
	private Integer orgAreaLevel;
	/**
	 * 职业危害分类
	 */
	protected Integer occupationalRiskClassify;
	/**
	 * 注册类型  查询字典表
	 */
	protected Long registerType;
	/**
	 * 行业类别 查询字典表
	 */
	protected Long industryCategory;
	/**
	 * 单位规模  查询字典表
	 */
	protected String scale;
	/**
	 * 是否优大强  isBest
	 */
	private Boolean isBest;
	/**
	 * 经营状态
	 */
	private Byte businessState;
	/**
	 * 职业病危害因素,接触化学毒物因素
	 */
	private String harmIds;

	/**
	 * 所属行业ID以 '-'连接,不同父级ID以','区分;如:"1-2-3,7-8"
	 */
	private String industrs;

}
