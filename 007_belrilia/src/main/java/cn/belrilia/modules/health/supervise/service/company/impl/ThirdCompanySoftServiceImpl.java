/*
 * Looks up the software record linked to a platform company id through a read-only service exposed
 * over Dubbo.
 */
package cn.belrilia.modules.health.supervise.service.company.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.entity.base.company.CompanySoft;
import cn.belrilia.modules.health.supervise.dao.company.CompanySoftMapper;
import cn.belrilia.modules.health.supervise.service.company.IThirdCompanySoftService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class ThirdCompanySoftServiceImpl extends BaseServiceImpl<CompanySoftMapper, CompanySoft> implements IThirdCompanySoftService {
	
	@Autowired
	private CompanySoftMapper companySoftMapper;

	/**
	 * Returns null for a null id or when no valid row matches.
	 */
	@Override
	public CompanySoft getCompanySoftByPcid(Long pcid) {
		if(pcid == null){
			return null;
		}

		Example e = new Example(CompanySoft.class);
		e.createCriteria().andEqualTo("platformCid", pcid).andEqualTo("isValid", true);;
		List<CompanySoft> companySoftList =  companySoftMapper.selectByExample(e);
		// If several valid rows share the platform id, the first one the query returns is used,
		// and no ordering is applied.
		if(companySoftList != null && companySoftList.size() > 0){
			return companySoftList.get(0);
		}else{
			return null;
		}
	}

}
