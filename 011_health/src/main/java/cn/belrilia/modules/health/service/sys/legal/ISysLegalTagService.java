package cn.belrilia.modules.health.service.sys.legal;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.legal.SysLegalTag;

/**
 * 政策法规标签Service
 */
public interface ISysLegalTagService extends IBaseService<SysLegalTag>{


}
