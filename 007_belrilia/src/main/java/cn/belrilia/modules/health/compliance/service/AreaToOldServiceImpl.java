/*
 * Dubbo-exported service for AreaToOld records, with all its behaviour inherited from
 * BaseServiceImpl.
 */
package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.compliance.dao.AreaToOldMapper;
import cn.belrilia.modules.health.compliance.entity.AreaToOld;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

/**
 * The class declares no members of its own. Its public operations are exactly those of
 * BaseServiceImpl over AreaToOldMapper.
 */
@DubboService
@Slf4j
@Transactional
public class AreaToOldServiceImpl extends BaseServiceImpl<AreaToOldMapper, AreaToOld> implements IAreaToOldService {

}
