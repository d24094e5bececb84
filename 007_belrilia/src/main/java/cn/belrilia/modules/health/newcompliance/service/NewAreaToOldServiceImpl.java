/*
 * Registers the inherited base service for NewAreaToOld as a Dubbo service and adds no methods of
 * its own.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.newcompliance.dao.NewAreaToOldMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewAreaToOld;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@Transactional
@Slf4j
public class NewAreaToOldServiceImpl extends BaseServiceImpl<NewAreaToOldMapper, NewAreaToOld> implements INewAreaToOldService{
}
