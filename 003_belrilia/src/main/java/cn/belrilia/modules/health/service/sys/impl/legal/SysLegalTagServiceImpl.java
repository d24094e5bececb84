/*
 * Read-only Dubbo service for legal tag records. It relies entirely on BaseServiceImpl and only
 * injects an extra reference to SysLegalTagMapper.
 */
package cn.belrilia.modules.health.service.sys.impl.legal;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.sys.legal.SysLegalTagMapper;
import cn.belrilia.modules.health.entity.sys.legal.SysLegalTag;
import cn.belrilia.modules.health.service.sys.legal.ISysLegalTagService;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@Transactional(readOnly = true)
public class SysLegalTagServiceImpl extends BaseServiceImpl<SysLegalTagMapper, SysLegalTag> implements
		ISysLegalTagService {

	@Autowired
	SysLegalTagMapper sysLegalTagMapper;
	
}
