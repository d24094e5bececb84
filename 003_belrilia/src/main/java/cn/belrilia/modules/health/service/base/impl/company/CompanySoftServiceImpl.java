/*
 * Stores software-subscription records that link a local cid to a platform company id, with
 * version and validity dates copied from a platform CorpSoftModel. Lookups match valid rows by
 * either cid or platform cid. addCompanySoftByPlatform builds and inserts a new valid record.
 * updateCompanySoftByPlatform overwrites the version and dates on a loaded record, writes it by
 * key, then drops its cached entry.
 */
package cn.belrilia.modules.health.service.base.impl.company;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.base.company.CompanySoftMapper;
import cn.belrilia.modules.health.entity.base.company.CompanySoft;
import cn.belrilia.modules.health.service.base.company.ICompanySoftService;
import cn.belrilia.modules.platform.model.CorpSoftModel;

import java.util.Date;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class CompanySoftServiceImpl extends BaseServiceImpl<CompanySoftMapper, CompanySoft> implements ICompanySoftService {

	public CompanySoft getByCId(Long cid) {
		Example example = new Example(CompanySoft.class);
		example.createCriteria()
				.andEqualTo("cid", cid)
				.andEqualTo("isValid",Global.TRUE);
		return getOneByExample(example);
	}
	
	@Override
	public CompanySoft getByplatformCid(Long corpId){
		Example example = new Example(CompanySoft.class);
		example.createCriteria()
				.andEqualTo("platformCid", corpId)
				.andEqualTo("isValid", Global.TRUE);
		return getOneByExample(example);
	}

	@Override
	@Transactional(readOnly = false)	
	public CompanySoft addCompanySoftByPlatform(Long cid,Long corpId, CorpSoftModel corpSoft) {
		CompanySoft csoft = new CompanySoft();
		csoft.setCid(cid);
		csoft.setPlatformCid(corpId);
		csoft.setPlatformSoftId(corpSoft.getCorpSoftId());
		csoft.setCreateDate(new Date());
		csoft.setUpdateDate(new Date());
		csoft.setIsValid(Global.TRUE);
		csoft.setSoftEndDate(corpSoft.getEdate());
		csoft.setSoftStartDate(corpSoft.getSdate());
		// The model's version name fills softVersion and its version value fills softVersionCode,
		// so the two names cross over.
		csoft.setSoftVersion(corpSoft.getSoftVersionName());
		csoft.setSoftVersionCode(corpSoft.getSoftVersion());
		this.add(csoft);
		return csoft;
	}

	@Override
	@Transactional(readOnly = false)
	public void updateCompanySoftByPlatform(CompanySoft companySoft,CorpSoftModel softmodel) {
		companySoft.setSoftEndDate(softmodel.getEdate());
		companySoft.setSoftStartDate(softmodel.getSdate());
		companySoft.setSoftVersion(softmodel.getSoftVersionName());
		companySoft.setSoftVersionCode(softmodel.getSoftVersion());
		companySoft.setUpdateDate(new Date());
		// A selective update skips null fields, so a null date or version from the model leaves
		// the stored value in place.
		dao.updateByPrimaryKeySelective(companySoft);
		// The write goes straight through the dao, so the cached entry for this id is dropped
		// afterwards.
		delFromMemoryCache(companySoft.getId());
	}



	
}
