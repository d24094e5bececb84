/*
 * Keeps the links between a risk assessment and its file ids. Saving a risk's files replaces the
 * whole set: all existing links for the risk are deleted, then one link is added for each
 * non-empty id.
 */
package cn.belrilia.modules.health.supervise.service.company.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.company.CompanyRiskFilesMapper;
import cn.belrilia.modules.health.supervise.entity.company.CompanyRisk;
import cn.belrilia.modules.health.supervise.entity.company.CompanyRiskFiles;
import cn.belrilia.modules.health.supervise.service.company.ICompanyRiskFilesService;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Service
@DubboService
@Transactional(readOnly=true)
public class CompanyRiskFilesServiceImpl extends BaseServiceImpl<CompanyRiskFilesMapper, CompanyRiskFiles> implements ICompanyRiskFilesService {
	@Transactional(readOnly = false)
	public void deleteByRiskId(Long riskId){
		// A null id returns without deleting anything. Without this check the example would match
		// on a null riskId.
		if(riskId == null){
			return;
		}
		
		Example example = new Example(CompanyRiskFiles.class);
		example.createCriteria().andEqualTo("riskId", riskId);
		dao.deleteByExample(example);
		
	}
	
	@Override
	@Transactional(readOnly = false)
	public void addByRisk(CompanyRisk risk,String[] fileIds) {
		if(risk == null){
			return ;
		}
		Long riskId = risk.getId();
		// Links are removed before the new ids are checked, so a null or empty fileIds array
		// clears all of the risk's files.
		deleteByRiskId(riskId);
		
		if(fileIds == null || fileIds.length == 0){
			return ;
		}
		for(String fileId : fileIds){
			// Blank entries are skipped. A non-numeric entry makes Long.valueOf throw, and the
			// deletes already done roll back with the transaction.
			if(!StringUtils.isEmpty(fileId)){
				CompanyRiskFiles file = new CompanyRiskFiles();
				file.setFileId(Long.valueOf(fileId));
				file.setRiskId(riskId);
				add(file,risk.getUpdateBy(),risk.getCid());
			}
		}
		
		return ;
	}
	
	@Override
	public List<CompanyRiskFiles> getByRiskId(Long riskId){
		return dao.getByRiskId(riskId);
	}



}
