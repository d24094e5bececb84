/*
 * Registers the regulation tag entity service with Spring and Dubbo under a read-only class-level
 * transaction; it declares no methods, so everything comes from BaseServiceImpl and
 * ISysLegalTagService.
 */
package cn.belrilia.modules.health.supervise.service.legal.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.legal.SysLegalTagMapper;
import cn.belrilia.modules.health.entity.sys.legal.SysLegalTag;
import cn.belrilia.modules.health.supervise.service.legal.ISysLegalTagService;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 服务实现类
 * </p>
 *
 */
@Service
@DubboService
@Transactional(readOnly = true)
public class SysLegalTagServiceImpl extends BaseServiceImpl<SysLegalTagMapper, SysLegalTag> implements ISysLegalTagService {

    @Autowired
    SysLegalTagMapper sysLegalTagMapper;

}
