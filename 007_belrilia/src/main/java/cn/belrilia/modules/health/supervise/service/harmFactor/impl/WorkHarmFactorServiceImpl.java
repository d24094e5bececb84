/*
 * Exposes, as a Dubbo service running in read-only transactions, a lookup of the harm factor name
 * linked to a work id. The query itself is delegated to the inherited mapper.
 */
package cn.belrilia.modules.health.supervise.service.harmFactor.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;
import cn.belrilia.modules.health.supervise.dao.harmFactor.WorkHarmFactorMapper;
import cn.belrilia.modules.health.supervise.service.harmFactor.IWorkHarmFactorService;

import org.apache.dubbo.config.annotation.DubboService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@Transactional(readOnly=true)
public class WorkHarmFactorServiceImpl extends BaseServiceImpl<WorkHarmFactorMapper,HarmFactor> implements IWorkHarmFactorService {
	private Logger logger = LoggerFactory.getLogger(getClass());
	
	@Override
	public String getHarmNameByWorkId(Long workId) {
		// A null id returns an empty string here, so the mapper is never asked about a null work
		// id.
		if(workId == null) return "";
		return dao.getHarmNameByWorkId(workId);
	}

}
