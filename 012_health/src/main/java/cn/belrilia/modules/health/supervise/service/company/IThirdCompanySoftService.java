/*
 * A single lookup over CompanySoft records, returning one CompanySoft for a pcid, with default
 * Spring transactions on every method.
 */
package cn.belrilia.modules.health.supervise.service.company;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.company.CompanySoft;

import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 第三方企业软件关系表 服务类
 * </p>
 *
 */
@Transactional
public interface IThirdCompanySoftService extends IBaseService<CompanySoft> {

    CompanySoft getCompanySoftByPcid(Long pcid);

}
