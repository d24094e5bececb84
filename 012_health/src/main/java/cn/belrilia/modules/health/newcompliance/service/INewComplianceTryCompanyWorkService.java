/*
 * Service contract for pilot company work records: a per-company lookup, an Integer result for a
 * given id and cid, and a batch update.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceTryCompanyWork;

import java.util.List;

public interface INewComplianceTryCompanyWorkService extends IBaseService<NewComplianceTryCompanyWork> {

    /**
     * 获取证照信息
     * @param cid
     */
    List<NewComplianceTryCompanyWork> getTryCompanyRefInfo(Long cid);

    /**
     * 查看既有通过数据
     * @param id
     */
    Integer getListByWorkAndCid(Long id,Long cid);

    /**
     * Returns one Integer for the whole batch, not one per record.
     */
    Integer batchUpdateCompanyWorkList(List<NewComplianceTryCompanyWork> list);

}
