/*
 * Declares operations on company base-information change exception summaries. They compute
 * summaries from a list of changed company IDs, save detail rows together with a separate company
 * ID list, and read summaries, change records and a supervision model back per company. Generic
 * persistence comes from IBaseService, typed to the summary entity.
 */
package cn.belrilia.modules.health.supervise.service.exceptionlist;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.datacentre.model.supervise.CompanyBaseChangeInfo;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.supervise.entity.exceptionlist.CompanyBasechangeExceptionSum;

import java.util.List;

public interface ICompanyBasechangeExceptionSumService extends IBaseService<CompanyBasechangeExceptionSum> {

    /**
     *  获取企业基础资料变更异常统计
     *
     * @param cids      企业ID
     */
    List<CompanyBasechangeExceptionSum> getCompanyBasechangeExceptionSum(List<Long> cids);

    /**
     *  根据基础资料变更计算异常企业
     *
     * @param cids      变更企业
     */
    void calculateBusinessStateException(List<Long> cids);

    /**
     *  更新基础资料变更异常企业
     *
     * @param list          企业明细数据
     * @param list1         企业ID集合
     */
    void batchSaveCompanyBasechangeExceptionSum(List<CompanyBasechangeExceptionSum> list, List<Long> list1);

    /**
     * Returns the base-information change records of one company as CompanyBaseChangeInfo rows
     * from the data-centre model.
     */
    List<CompanyBaseChangeInfo> listBusinessStateExceptionRecByCid(Long cid);

    /**
     * Returns a single CompanySuperviseModel for one company, not a list, even though the name
     * begins with list.
     */
    CompanySuperviseModel listBusinessStateByIrs(Long cid);
}
