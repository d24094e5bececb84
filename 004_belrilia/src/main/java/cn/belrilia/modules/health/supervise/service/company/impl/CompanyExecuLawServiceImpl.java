/*
 * Reads and saves law-enforcement records for companies. A save with an id updates the existing
 * record, and a save without an id adds a new one; both go through the base service and return the
 * same object passed in. Listing is paged and returns only valid records that belong to the given
 * company id.
 */
package cn.belrilia.modules.health.supervise.service.company.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.company.CompanyExeculawMapper;
import cn.belrilia.modules.health.supervise.entity.company.CompanyExeculaw;
import cn.belrilia.modules.health.supervise.service.company.ICompanyExeculawService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import javax.cn.belrilia.modules.health.exception.HealthException;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 
 * 企业执法相关Service
 *
 */
@Service("superviseCompanyExecuLawServiceImpl")
@DubboService
@Transactional(readOnly=true)
public class CompanyExecuLawServiceImpl extends BaseServiceImpl<CompanyExeculawMapper,CompanyExeculaw> implements ICompanyExeculawService
{	
	@Autowired
	private CompanyExeculawMapper  		companyExeculawMapper;



	@Override
	public CompanyExeculaw getExeculawByExeculawId(Long execulawId) 
	{			
		return companyExeculawMapper.selectByPrimaryKey(execulawId);
	}

	/**
	 * 按分页显示对公司的执法信息 
	 * @param param
	 * @param cid
	 * @return
	 */
	@Override
	public PageInfo<CompanyExeculaw> pageExeculawByCId(JqGridParam param,Long cid) 
	{
		// startPage applies to the next query only, so selectByExample must run right after it.
		PageHelper.startPage(param.getPage(),param.getRows());
		Example e = new Example(CompanyExeculaw.class);
		// Records are matched through the belawCid column, and invalid records are left out.
		e.createCriteria().andEqualTo("belawCid", cid)
						  .andEqualTo("isValid",true);
		//按条件查询
		List<CompanyExeculaw> companyecList = companyExeculawMapper.selectByExample(e);
		PageInfo<CompanyExeculaw> page = new PageInfo<CompanyExeculaw>(companyecList);
		
		return page;
	}


	@Override
	@Transactional
	public CompanyExeculaw saveOrUpdateCompany(CompanyExeculaw company,Long loginStaffId) 
	{
		// A null record throws the exception with its message.
		if(company == null)
		{
			throw new HealthException("保存失败， 参数传入错误");
		}
		
		// The presence of an id alone decides between update and insert, so a caller that sets an
		// id meant for a new record gets an update instead.
		if(company.getId() != null)
		{
			update(company,loginStaffId);
		}
		else
		{
			// Passes null as the base service's third argument, where CompanyRiskFilesServiceImpl
			// passes a company id.
			add(company,loginStaffId,null);
		}
		return company;
	}
	/**
	* 保存或者新增 执法信息信息 
	*/
	@Override
	@Transactional
	public CompanyExeculaw saveCompanyExeculaw(CompanyExeculaw comapnye, Long loginStaffId) 
	{

		// Only forwards to saveOrUpdateCompany, so both entry points behave the same.
		return saveOrUpdateCompany(comapnye, loginStaffId);
	}



	
}
