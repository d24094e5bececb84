package cn.belrilia.modules.health.supervise.service.legal;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.legal.SysLegalTag;

/**
 * <p>
 * 法律法规标签表 服务类
 * </p>
 *
 */
public interface ISysLegalTagService extends IBaseService<SysLegalTag> {

}
