/*
 * Declares recommendation records for legal items, with a lookup of the single recommendation tied
 * to a legal id.
 */
package cn.belrilia.modules.health.supervise.service.legal;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.legal.SysLegalRecomm;

/**
 * <p>
 * 法律法规-法律推荐表 服务类
 * </p>
 *
 */
public interface ISysLegalRecommService extends IBaseService<SysLegalRecomm> {

    SysLegalRecomm getSysLegalRecommByLegalId(Long legalId);
}
