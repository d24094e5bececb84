/*
 * Holds query filters as a serializable bean: keyword, staff and record ids, department and
 * work-type id lists, several yes/no flags, a time range, a status byte and a year. Lombok @Data
 * generates getters, setters, equals, hashCode and toString for every field.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 职业病处理查询实体类
 *
 */
@Data
public class PhcDiseaserUnProcessParam  implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The Boolean, Byte and Integer fields are wrapper types, so each can be null as well as hold
	 * a value.
	 */
	private Long cid;
	
	/**
	 * 关键字
	 */
	private String keyword;	
	
	/**
	 * 人员id
	 */
	private Long staffId;	
	
	/**
	 * 职业病id
	 */
	private Long id;
	
	/**
	 * 是否处理
	 */
	private Boolean isFinish;
	
	/**
	 * 部门id
	 */
	private List<Long> orgIds;
	
	/**
	 * 工种id
	 */
	private List<Long> workIds;

	/**
	 * 是否确诊
	 */
	private Boolean isSure;

	/**
	 * 是否疾病
	 */
	private Boolean isDisease;
	
	/**
	 * 开始时间
	 */
	private Date beginTime;
	
	/**
	 * 结束时间
	 */
  private Date endTime;
  
  /**
	 * 处理状态
	 */
  private Byte dealStatus;
  
  /**
   * 确诊年份
   */
  private Integer diagnosedYear;
}
