/*
 * Provides the inherited BaseServiceImpl operations for user permission records as a Spring
 * service, with read-only transactions by default and no methods of its own.
 */
package cn.belrilia.modules.health.service.sys.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.sys.SecUserPermissionMapper;
import cn.belrilia.modules.health.entity.sys.SecUserPermission;
import cn.belrilia.modules.health.service.sys.ISecUserPermissionService;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
public class SecUserPermissionServiceImpl extends BaseServiceImpl<SecUserPermissionMapper, SecUserPermission> implements ISecUserPermissionService {

}
