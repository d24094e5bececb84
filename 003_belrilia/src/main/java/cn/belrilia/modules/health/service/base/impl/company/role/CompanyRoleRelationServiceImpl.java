/*
 * Answers whether a company holds a role by asking the mapper for a count of matching relations,
 * where any positive count means yes. A null cid or role id returns false without a query.
 * hasProfessionalRole is hasRole with the professional role id from Constants.
 */
package cn.belrilia.modules.health.service.base.impl.company.role;

import cn.belrilia.common.framework.Constants;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.base.company.role.CompanyRoleRelationMapper;
import cn.belrilia.modules.health.entity.base.company.role.CompanyRoleRelation;
import cn.belrilia.modules.health.service.base.company.role.ICompanyRoleRelationService;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description ICompanyRoleRelationService 业务层实现类
 */
@DubboService
@Transactional(readOnly = true)
public class CompanyRoleRelationServiceImpl extends BaseServiceImpl<CompanyRoleRelationMapper, CompanyRoleRelation> implements ICompanyRoleRelationService {

	public Boolean hasRole(Long cid, Long roleId) {
		if (cid == null || roleId == null) {
			return false;
		}
		// Duplicate relation rows still give true, since only count > 0 is tested.
		return dao.hasRole(cid, roleId) > 0;
	}

	@Override
	public Boolean hasProfessionalRole(Long cid) {
		return hasRole(cid, Constants.COMPANY_PROFESSIONAL_ROLE_ID);
	}

}
