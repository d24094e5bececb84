/*
 * Carries one staff member's occupational-health record for supervision views. It holds ids from
 * three sources, identity and employer, suspected and examined harm factors as parallel id and
 * name strings, exam and diagnosis dates, and a submission status. Lombok's @Data supplies the
 * accessors, and the id card number and real name carry the framework's desensitization markers.
 */
package cn.belrilia.modules.health.supervise.vo.staff;

import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class ThirdStaffVo implements Serializable {
	/**
	 * Fixed serialization version keeps serialized forms compatible while fields are added.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 职业卫生用户ID
	 */
	private Long oId;
	/**
	 * 外来用户ID
	 */
	private Long generateSourceId;
	/**
	 * 内部用户ID
	 */
	private Long staffId;


	/**
	 * 身份证号码
	 */
	@Desensitization (type = DesensitizationType.ID_CARD)
	private String idCard;
	/**
	 * 员工真实姓名
	 */
	@Desensitization (type = DesensitizationType.NAME)
	private String realName;

	/**
	 * Hand-written setter that only assigns, so Lombok generates no second setter for genderName.
	 */
	public void setGenderName(String genderName) {
		this.genderName = genderName;
	}

	/**
	 * 性别名称
	 */
	private String genderName;
	/**
	 * 工作单位
	 */
	private String companyName;
	/**
	 * 省市县
	 */
	private String companyAreaInfo;
	/**
	 * 性别代码:NULL未填,0女性、1男性
	 */
	private Integer gender;
	/**
	 * 怀疑职业病因素
	 */
	private String harmNames;
	/**
	 * 怀疑职业病因素
	 */
	private String harmIds;
	/**
	 * 疾病名称
	 */
	private String diseaseName;
	/**
	 * 体检结论
	 */
	private String physicalResult;
	/**
	 * 体检结论名称
	 */
	private String physicalResultName;
	/**
	 * 病人职业标识
	 */
	private Boolean isDiseasesPatient;
	/**
	 * 体检危害
	 */
	private String checkHarmIds;
	/**
	 * 体检危害名称
	 */
	private String checkHarmNames;
	/**
	 * 体检时间
	 */
	private Date checkTime;
	/**
	 * 体检结构 归为那个企业
	 */
	private Long cid;
	/**
	 * 诊断时间
	 */
	private Date diagnosedTime;
	/**
	 * 提交日期
	 */
	private Date reportCommitTime;
	/**
	 * 接害日期
	 */
	private Date beginTime;
	/**
	 * 报告发出日期
	 */
	private Date reportTime;
	/**
	 * 其他异常所见
	 */
	private String abnormal;
	/**
	 * 病人接触职业病危害因素id
	 */
	private String occHarmIds;
	/**
	 * 病人接触职业病危害因素名称
	 */
	private String occHarmNames;
	/**
	 * 0、未提交、1、已提交、2、已拒绝
	 */
	private Integer superviseStatus;
}
