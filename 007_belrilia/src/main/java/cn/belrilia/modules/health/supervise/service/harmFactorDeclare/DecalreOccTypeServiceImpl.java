/*
 * Returns the occupational type record of a harm factor declaration by declaration id, in a
 * read-only transaction; a null id gives null without querying the mapper.
 */
package cn.belrilia.modules.health.supervise.service.harmFactorDeclare;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.harmFactorDeclare.DeclareOccTypeMapper;
import cn.belrilia.modules.health.supervise.entity.harmFactorDeclare.DeclareOccType;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

@Transactional(readOnly=true)
@DubboService
public class DecalreOccTypeServiceImpl extends BaseServiceImpl<DeclareOccTypeMapper,DeclareOccType> implements IDeclareOccTypeService{

	@Override
	public DeclareOccType getOccTypeByDeclareId(String declareid) {
		if(declareid == null) return null;
		return dao.selectByDeclareId(declareid);
	}
}
