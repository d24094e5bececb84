/*
 * Provides the inherited BaseServiceImpl operations for user data-scope records as a Spring
 * service, with read-only transactions by default. It adds no methods; the injected mapper field
 * has the same type as the base class's dao.
 */
package cn.belrilia.modules.health.service.sys.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.sys.SecUserDatascopeMapper;
import cn.belrilia.modules.health.entity.sys.SecUserDatascope;
import cn.belrilia.modules.health.service.sys.ISecUserDatascopeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
public class SecUserDatascopeServiceImpl extends BaseServiceImpl<SecUserDatascopeMapper, SecUserDatascope> implements ISecUserDatascopeService {

	@Autowired
	SecUserDatascopeMapper secUserDatascopeMapper;


}
