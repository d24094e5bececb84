/*
 * Read-only Spring service that returns one row of the standard area table by its id, using the
 * getById it inherits from BaseServiceImpl over SysAreaStandardMapper.
 */
package cn.belrilia.modules.health.thirdOrganization.service.sys.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.thirdOrganization.dao.sys.SysAreaStandardMapper;
import cn.belrilia.modules.health.thirdOrganization.model.sys.SysAreaStandard;
import cn.belrilia.modules.health.thirdOrganization.service.sys.AreaService;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 行政区划查询（标准区划表）
 */
@Service
@Transactional(readOnly = true)
public class AreaServiceImpl extends BaseServiceImpl<SysAreaStandardMapper, SysAreaStandard> implements AreaService {

    @Override
    public SysAreaStandard get(Long areaId) {
        // Delegates entirely to the inherited lookup, so a missing id gives whatever getById
        // gives; the class-level readOnly transaction wraps the call.
        return getById(areaId);
    }
}
