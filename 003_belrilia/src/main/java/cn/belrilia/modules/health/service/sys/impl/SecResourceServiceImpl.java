/*
 * Exposes SecResource persistence as a Dubbo service, taking every operation from BaseServiceImpl.
 * Read-only transactions are the class default, and no methods are added here.
 */
package cn.belrilia.modules.health.service.sys.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.sys.SecResourceMapper;
import cn.belrilia.modules.health.entity.sys.SecResource;
import cn.belrilia.modules.health.service.sys.ISecResourceService;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@Transactional(readOnly = true)
public class SecResourceServiceImpl extends BaseServiceImpl<SecResourceMapper, SecResource> implements ISecResourceService {

    /**
     * Direct mapper handle, of the same type the base class is parameterized with, for queries
     * added to this class.
     */
    @Autowired
    SecResourceMapper secResourceMapper;
}
