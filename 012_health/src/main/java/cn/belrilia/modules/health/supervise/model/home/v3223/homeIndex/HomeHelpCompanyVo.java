/*
 * Carries home-page statistics on penalty reductions, company coverage, inspection-organization
 * participation, credit supervision and remaining rectifications as one serializable value object.
 * Lombok generates getters, setters, equals, hashCode and toString, and the chained setters return
 * the object itself, so values can be set in one expression. Most counts and amounts start as the
 * string "0" and the score starts as "-". The rate fields, organization and expert counts, and
 * Long totals stay null until set.
 */
package cn.belrilia.modules.health.supervise.model.home.v3223.homeIndex;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 以外帮代企业数量、比率
 */
@Data
@Accessors(chain = true)
public class HomeHelpCompanyVo implements Serializable{
	
	/**
	 * Fixed serialization version; changing it makes previously serialized instances fail to
	 * deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = -8987854549238398149L;
	/**
	 * 减免处罚金额
	 */
	private String freePunishAmount="0";
	/**
	 * 减免处罚金额（元转换）
	 */
	private String freePunishAmountYuan="0";
	/**
	 * 减免处罚最多金额
	 */
	private String mostFreePunishAmount="0";
	/**
	 * 减免处罚最多金额（元转换）
	 */
	private String mostFreePunishAmountYuan="0";
	/**
	 * 减免处罚最少金额
	 */
	private String leastFreePunishAmount="0";
	/**
	 * 减免处罚最少金额（元转换）
	 */
	private String leastFreePunishAmountYuan="0";
	/**
	 * 区域重点企业数量
	 */
	private String regionNeedKeyFactoryNum="0";
	/**
	 * 健康企业负责人全覆盖数量
	 */
	private String companyHeadNum="0";
	/**
	 * 健康企业负责人全覆盖比率
	 */
	private String companyHeadRate;
	/**
	 * 职业健康管理人员覆盖企业数量
	 */
	private String companyManageNum="0";
	/**
	 * 职业健康管理人员覆盖比率
	 */
	private String companyManageRate;
	/**
	 * 相关人员培训数
	 */
	private String companyTrainNum="0";
	/**
	 * 相关人员覆盖率
	 */
	private String companyTrainRate;
	/**
	 * 帮扶企业覆盖率
	 */
	private String helpCompanyCoverageRate;
	/**
	 * 参与检查机构(家)
	 */
	private String checkOrgNum;
	/**
	 * 机构评估参与度
	 */
	private String checkOrgRate;
	/**
	 * 评分
	 */
	private String score="-";
	/**
	 * 问题响应率
	 */
	private String problemResponseRate;
	/**
	 * 专家接入(人)
	 */
	private String accessExperts;
	/**
	 * 信用监管家数
	 */
	private Long creditSuperviseNum;
	/**
	 * 信用好的家数
	 */
	private Long creditSuperviseHgNum;
	/**
	 * 整改剩余总数
	 */
	private Long reformRemainTotal;	
	/**
	 *职业卫生协助机构服务覆盖率
	 */
	private String occHealthAssistantServiceCoverRate;
}
