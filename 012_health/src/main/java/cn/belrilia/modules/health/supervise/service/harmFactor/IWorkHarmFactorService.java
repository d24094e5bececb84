/*
 * Declares a lookup from an occupation ID to the name of its harm factor, on top of IBaseService
 * persistence for HarmFactor.
 */
package cn.belrilia.modules.health.supervise.service.harmFactor;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;

public interface IWorkHarmFactorService extends IBaseService<HarmFactor> {

    /**
     * 根据职业ID获取对应的危害因素名称
     *
     * @param workId            职业ID
     */
    String getHarmNameByWorkId(final Long workId);
}
