/*
 * Provides SecRoleGroup operations inherited from BaseServiceImpl as a local Spring bean rather
 * than a Dubbo export. Read-only transactions are the class default, and no methods are added
 * here.
 */
package cn.belrilia.modules.health.service.sys.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.sys.SecRoleGroupMapper;
import cn.belrilia.modules.health.entity.sys.SecRoleGroup;
import cn.belrilia.modules.health.service.sys.ISecRoleGroupService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
public class SecRoleGroupServiceImpl extends BaseServiceImpl<SecRoleGroupMapper, SecRoleGroup> implements ISecRoleGroupService {

    /**
     * Direct mapper handle, of the same type the base class is parameterized with, for queries
     * added to this class.
     */
    @Autowired
    SecRoleGroupMapper secRoleGroupMapper;
}
