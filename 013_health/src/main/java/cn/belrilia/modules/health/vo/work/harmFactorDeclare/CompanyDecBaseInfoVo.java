/*
 * Adds staff counts and occupational-health training flags to the fields inherited from
 * BaseWorkItemVO. Every field is a boxed type, so each may be null when unset.
 */
package cn.belrilia.modules.health.vo.work.harmFactorDeclare;

import cn.belrilia.modules.health.vo.work.BaseWorkItemVO;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * With callSuper=false, the generated equals and hashCode compare only the fields declared in this
 * class. Two objects that differ only in their BaseWorkItemVO fields count as equal.
 */
@Data
@EqualsAndHashCode(callSuper=false)
public class CompanyDecBaseInfoVo extends BaseWorkItemVO implements Serializable {

	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 3216197878915344321L;

	/**
	 * 用人单位职工总数
	 */
	private Integer totalStaffNum;

	/**
	 * 用人单位含有第三方公司职工总数
	 */
	private Integer thirdStaffNum;

	/**
	 * 接害人数
	 */
	private Integer occupationalStaffNum;

	/**
	 * 有职业禁忌证人数
	 */
	private Integer diseasesNum;

	/**
	 * 主要负责人职业卫生培训情况
	 */
	private Boolean mainManagTrain;

	/**
	 * 职业卫生管理人员职业卫生培训情况
	 */
	private Boolean hseManagTrain;

	/**
	 * 从事接触职业病危害作业的劳动者职业卫生培训人数
	 */
	private Integer contactHarmTrainNum;
}
