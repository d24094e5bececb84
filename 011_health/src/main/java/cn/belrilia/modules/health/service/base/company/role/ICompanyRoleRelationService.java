package cn.belrilia.modules.health.service.base.company.role;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.company.role.CompanyRoleRelation;

/**
 * tb_company_role_relationService接口
 */
public interface ICompanyRoleRelationService extends IBaseService<CompanyRoleRelation> {
	/**
	 * 判断企业中是否已有该角色
	 * @param cid 企业ID
	 * @param rid 角色ID
	 * @return result
	 */
	Boolean hasRole(Long cid, Long rid);

	/**
	 * 是否已有职业卫生管理人员角色
	 * @param companyId
	 * @return
	 */
	Boolean hasProfessionalRole(Long companyId);
}
