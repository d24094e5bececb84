/*
 * Carries one lite archive together with its contractor project and the review and completion
 * status fields a view needs, adding these to the fields it inherits from LiteArchive.
 */
package cn.belrilia.modules.health.vo.litearchive;

import cn.belrilia.modules.health.entity.litearchive.LiteArchive;
import cn.belrilia.modules.health.entity.work.evaluate.Evaluate;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProject;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectSimple;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Equality and hash code compare only the fields declared here, so two instances that differ only
 * in inherited LiteArchive fields count as equal.
 */
@Getter
@Setter
@EqualsAndHashCode(callSuper = false)
@ToString
public class TsLiteArchiveVo extends LiteArchive implements Serializable {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 576538243582562235L;

	private List<Evaluate> evaluateList; /* 企业评价反馈 */

	private TsProject tsProject;

	private TsProjectSimple tsProjectSimple;

	private String progressRate; /* 完成度（X/Y项） */

	private List<String> progressRateTips; /* 模块完成度（X/Y项） */

	private Boolean complete; /* 是否完善 */

	private Byte evalState; /* 准入审查状态 */

	private Byte designState; /* 设计取证状态 */

	private Byte controlState; /* 控方评审状态 */

	private Byte tsState; /* 档案状态 */

	private Byte tsStatus; /* 承包方档案评审状态 */

	private Long tsId; /* 档案ID */

	private Date projectTime;

	private Date projectFinishTime;

	private Byte missingItem; /* 缺省项 */

	private Boolean hasRequired; /* 是否有必填项 */
}
