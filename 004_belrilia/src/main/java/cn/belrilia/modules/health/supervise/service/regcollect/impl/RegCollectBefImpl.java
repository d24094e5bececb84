/*
 * Provides pre-registration company queries: a paged and filtered company list, a fetch of all
 * records, and a paged summary with row numbers. Filters are built with tk.mybatis Example
 * criteria, paging uses PageHelper, and the summary rows come from a custom mapper query.
 */
package cn.belrilia.modules.health.supervise.service.regcollect.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.regcollect.RegCollectBeforeMapper;
import cn.belrilia.modules.health.supervise.entity.regcollect.CompanyRegBef;
import cn.belrilia.modules.health.supervise.entity.regcollect.CompanySearcheReg;
import cn.belrilia.modules.health.supervise.entity.regcollect.CompanySumBef;
import cn.belrilia.modules.health.supervise.service.regcollect.IRegCollectRegisterBef;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * Registered under an explicit bean name and exported through Dubbo. Unlike read-only services,
 * its transactions allow writes.
 */
@Service("regBefServiceImpl")
@DubboService
@Transactional(readOnly = false)
public class RegCollectBefImpl extends BaseServiceImpl<RegCollectBeforeMapper, CompanyRegBef> implements IRegCollectRegisterBef {

	@Autowired
	RegCollectBeforeMapper regMapper;

	// 登记前企业列表
	public PageInfo<CompanyRegBef> getCompanyRegBef(JqGridParam param, CompanySearcheReg reg) {
		Example example = new Example(CompanyRegBef.class);
		// The isValid, industry status and industry matches are always applied, and only the area
		// name is optional.
		Example.Criteria criteria = example.createCriteria().andEqualTo("isValid", true)
				.andEqualTo("industStatus", Long.valueOf(reg.getIndustStatus())).andEqualTo("indust", reg.getIndust());
		// Only null skips the name filter. An empty name gives the pattern %%, which matches any
		// non-null areaName.
		if (reg.getAreaName() != null) {
			criteria.andLike("areaName", "%" + reg.getAreaName() + "%");
		}
		PageHelper.startPage(param.getPage(), param.getRows());
		return new PageInfo<CompanyRegBef>(getListByExample(example));
	}

	public List<CompanyRegBef> getRecord() {
		// Returns every row, with no isValid filter and no paging.
		return regMapper.selectAll();
	}
	
	//登记前汇总统计
	public PageInfo<CompanySumBef> getSumBef(JqGridParam param,CompanySearcheReg reg) {
		// Numbering restarts at 1 on each call, so the rows on page 2 are numbered from 1 again.
		int count = 1;
		PageHelper.startPage(param.getPage(), param.getRows());
		List<CompanySumBef> sumBefList = regMapper.getSumBefMapper(reg);
		for(CompanySumBef sumBef : sumBefList) {
			sumBef.setNo(count);
			count++;
		}
		return new PageInfo<CompanySumBef>(sumBefList);
	}
	

}
