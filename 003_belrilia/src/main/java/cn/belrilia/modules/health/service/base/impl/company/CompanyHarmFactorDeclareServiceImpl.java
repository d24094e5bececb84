/*
 * Harm-factor declaration service that adds no methods of its own. It relies on the inherited
 * BaseServiceImpl operations over CompanyHarmFactorDeclareMapper, which run in a read-only
 * transaction unless a method overrides it.
 */
package cn.belrilia.modules.health.service.base.impl.company;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.base.company.CompanyHarmFactorDeclareMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyHarmFactorDeclare;
import cn.belrilia.modules.health.service.base.company.ICompanyHarmFactorDeclareService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
public class CompanyHarmFactorDeclareServiceImpl extends BaseServiceImpl<CompanyHarmFactorDeclareMapper, CompanyHarmFactorDeclare> implements ICompanyHarmFactorDeclareService {

	/**
	 * Spring injects this as a package-visible field of the same mapper type the base class is
	 * parameterised with.
	 */
	@Autowired
	CompanyHarmFactorDeclareMapper companyHarmFactorDeclareMapper;
}
