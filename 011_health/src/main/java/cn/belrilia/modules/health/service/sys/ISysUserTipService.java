package cn.belrilia.modules.health.service.sys;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.SysUserTip;

/**
 * 标签Service
 */
public interface ISysUserTipService extends IBaseService<SysUserTip>{

}
