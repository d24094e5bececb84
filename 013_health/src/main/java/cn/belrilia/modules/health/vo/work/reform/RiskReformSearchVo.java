package cn.belrilia.modules.health.vo.work.reform;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Equality covers every field, including the list. Only pickupCount and isExistRadioactivity
 * default to false. Every other field, isCurrent included, stays null until it is set, so callers
 * must check for null before unboxing.
 */
@Data
public class RiskReformSearchVo implements Serializable {
	
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -7533000663368852969L;

	/**
	 * 超期
	 */
	private Byte overdueStatus;
	
	/**
	 * 账物超期
	 */
	private Byte overdueAccStatus;
	
	/**
	 * 其他问题超期
	 */
	private Byte overdueAccAndBasicStatus;
	
	/**
	 * 状态
	 */
	private Byte status;
	
	/**
	 * 来源
	 */
	private Integer reformItemSource;
	
	/**
	 * 关键字查询
	 */
	private String keyword;
	
	/**
	 * 所属公司
	 */
	private Long cid;
	
	/**
	 * 年度查询
	 */
	private Integer findYear;
	
	 /** 开始日期  */
    private String startDate;
    /** 完成日期 */
    private String endDate;
    
    /** 地区 */
	private Long areaId;
    
    /** 地区级别 */
    private Byte areaLevel;
    
    /** 超期级别 **/
    private List<Long> overTimeIdList;
    
    /** 公司级别 **/
	private Integer companyLevel;
	
	/** 是否只查询分公司自己创建的ID **/
	private Boolean isCurrent;
	
	/**
	 * 专项类型：传值：0隐患整改，1隐患治理
	 */
	private Integer riskType;
	
	/**
	 * 是否领取时查询数量
	 */
	private Boolean pickupCount = false;
	
	/**
	 * 是否显示 放射源工单
	 * true 则显示
	 * false 则隐藏
	 * 默认 false
	 */
	private Boolean isExistRadioactivity = false;

}
