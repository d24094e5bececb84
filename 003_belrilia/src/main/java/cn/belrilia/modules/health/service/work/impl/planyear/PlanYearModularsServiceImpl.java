/*
 * Serves year-plan module rows over Dubbo in read-only transactions, building tk.mybatis Example
 * queries and running them through the base service's getListByExample and getOneByExample.
 */
package cn.belrilia.modules.health.service.work.impl.planyear;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.planyear.PlanYearModularsMapper;
import cn.belrilia.modules.health.entity.work.planyear.PlanYearModulars;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearModularsService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 年度计划业务模块Service
 */
@DubboService
@Transactional(readOnly = true)
public class PlanYearModularsServiceImpl extends BaseServiceImpl<PlanYearModularsMapper, PlanYearModulars> implements IPlanYearModularsService {

	@Override
	public List<PlanYearModulars> getList() {
		Example example = new Example(PlanYearModulars.class);
		// Sorting by id gives every call the same row order.
		example.setOrderByClause("id asc");
		return getListByExample(example);
	}

	@Override
	public PlanYearModulars getByModularCode(String modularCode) {
		Example example = new Example(PlanYearModulars.class);
		// andEqualTo takes the entity's property name, which tk.mybatis maps to its column, so the
		// query matches rows whose module code equals the argument.
		example.createCriteria().andEqualTo("modularCode", modularCode);
		return getOneByExample(example);
	}
}
