/*
 * Carries the values for adding a company change message as a serializable bean; Lombok's @Data
 * generates its getters, setters, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.supervise.model.sys;

import java.io.Serializable;

import lombok.Data;

@Data
public class CompanyChangeMessageAddParam implements Serializable {
	
	private static final long serialVersionUID = 3438662541885758835L;
	
	/** 标题 */
	private Byte title;
	/** 来源用户ID */
	private String sourceIds;
	/** 修改的部门ID */
	private Long orgIdUpdate;
	/** 所属部门ID */
	private Long orgIdCreate;
	/** 地区名称拼接 */
	private String areaNameStr;
	/** 更新内容 */
	private Long changeInfo;
}
