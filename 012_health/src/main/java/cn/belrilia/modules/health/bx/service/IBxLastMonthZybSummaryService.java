/*
 * Stores and reads per-company last-month summary records. Batch save-or-update returns a list of
 * Strings, unlike the Long lists of sibling services, while single records are read by company ID
 * and saved one company at a time.
 */
package cn.belrilia.modules.health.bx.service;

import cn.belrilia.modules.health.bx.entity.BxLastMonthZybSummary;

import java.util.List;

public interface IBxLastMonthZybSummaryService {
    List<String> saveOrUpdateData(List<BxLastMonthZybSummary> param);

    /**
     * 根据企业ID获取职业病数据
     *
     * @param cid 企业ID
     * @return 职业病数据
     */
    BxLastMonthZybSummary getBxLastMonthZybSummary(Long cid);

    void saveCompanyData(BxLastMonthZybSummary summaryCompany);

    List<BxLastMonthZybSummary> listWaitInCompany();

    void updateBxLastMonthZybSummary(List<BxLastMonthZybSummary> data);
}
