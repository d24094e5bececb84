/*
 * Declares the objection and appeal workflow for compliance items. It lists item code types, pages
 * objections and appeals, and finds unprocessed or status-filtered requests per company. It also
 * raises objections, changes status after audit, and sends or withdraws appeals. Lookups take an
 * Integer type argument alongside company and item code.
 */
package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyInfo;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyObjectionApply;
import cn.belrilia.modules.health.compliance.model.ComplianceCompanyObjectionApplyParam;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyObjectionApplyVo;
import cn.belrilia.modules.health.compliance.vo.CompliantItemcodeTypeVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface IComplianceCompanyObjectionApplyService extends IBaseService<ComplianceCompanyObjectionApply> {
    List<CompliantItemcodeTypeVo> getItemcodeTypeList();

    PageInfo<ComplianceCompanyObjectionApplyVo> getObjectionPage(JqGridParam jqGridParam, ComplianceCompanyObjectionApplyParam param);

    PageInfo<ComplianceCompanyObjectionApplyVo> getApplyPage(JqGridParam jqGridParam, ComplianceCompanyObjectionApplyParam param);

    /**
     * Returns unprocessed requests for one company, item code and type.
     */
    List<ComplianceCompanyObjectionApply> getUnprocessedByCidAndItemcodeId(Long cid, Long itemcodeId,Integer type);

    /**
     * Like the method above, but takes several item code ids and an explicit list of statuses.
     */
    List<ComplianceCompanyObjectionApply> listObjectionApply(Long cid, List<Long> itemcodeIds, Integer type, List<Integer> status);

    /**
     * Raising an objection needs the company's compliance record as well as the objection itself
     * and the operating user.
     */
    void raiseObjection(ComplianceCompanyInfo complianceCompanyInfo, ComplianceCompanyObjectionApply companyObjectionApply, Long operateUserId);

    void changeStatusAfterAudit(ComplianceCompanyObjectionApply objectionApply, Long userId, Integer status);

    void sendAppeal(ComplianceCompanyObjectionApply objectionApply, Long operateUserId);

    void withdrawAppeal(ComplianceCompanyObjectionApply objectionApply, Long operateUserId);
}
