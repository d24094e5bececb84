/*
 * Read-only service for user tip records; all of its behaviour comes from BaseServiceImpl over
 * SysUserTipMapper. Unlike the Dubbo-exported services beside it, it is registered only as a
 * Spring @Service.
 */
package cn.belrilia.modules.health.service.sys.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.sys.SysUserTipMapper;
import cn.belrilia.modules.health.entity.sys.SysUserTip;
import cn.belrilia.modules.health.service.sys.ISysUserTipService;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
public class SysUserTipServiceImpl  extends BaseServiceImpl<SysUserTipMapper, SysUserTip> implements ISysUserTipService {
}
