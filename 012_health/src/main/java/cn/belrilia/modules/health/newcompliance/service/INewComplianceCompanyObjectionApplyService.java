/*
 * Declares the service contract for objection and appeal requests on a company's check items,
 * built on the base service for NewComplianceCompanyObjectionApply. Callers page objection and
 * appeal lists with a JqGridParam and NewComplianceCompanyObjectionApplyParam pair, look up open
 * requests for a company and item, and act on a request with raiseObjection, sendAppeal,
 * withdrawAppeal and changeStatusAfterAudit. The type and status integers are passed as plain
 * values, and the interface fixes no range for them. raiseObjection takes a whole
 * NewComplianceCompanyInfo in its parameter named cid, while the lookup methods take a Long cid.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyInfo;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyObjectionApply;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceCompanyObjectionApplyParam;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyObjectionApplyVo;
import cn.belrilia.modules.health.newcompliance.vo.NewCompliantItemcodeTypeVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 安全达标示范单位异议申请表
 */
public interface INewComplianceCompanyObjectionApplyService extends IBaseService<NewComplianceCompanyObjectionApply> {

    /**
     * 获取申诉库可添加的检查项列表
     *
     * @return
     */
    List<NewCompliantItemcodeTypeVo> getItemcodeTypeList();

    /**
     * 异议库分页列表
     *
     * @param param
     */
    PageInfo<NewComplianceCompanyObjectionApplyVo> getObjectionPage(JqGridParam jqGridParam, NewComplianceCompanyObjectionApplyParam param);

    /**
     * 申诉库分页列表
     *
     * @param param
     * @return
     */
    PageInfo<NewComplianceCompanyObjectionApplyVo> getApplyPage(JqGridParam jqGridParam, NewComplianceCompanyObjectionApplyParam param);

    /**
     * 查询企业该检查项是否存在未被处理的异议
     *
     * @param cid
     * @param itemcodeId
     * @return
     */
    List<NewComplianceCompanyObjectionApply> getUnprocessedByCidAndItemcodeId(Long cid, Long itemcodeId, Integer type);

    /**
     * Broader form of getUnprocessedByCidAndItemcodeId: it takes a list of item ids and an
     * explicit list of statuses instead of one item id, so a caller can query several items and
     * status values in one call.
     */
    List<NewComplianceCompanyObjectionApply> listObjectionApply(Long cid, List<Long> itemcodeId, Integer type, List<Integer> statusList);

    /**
     * 提出异议
     *
     * @param cid
     * @param newComplianceCompanyObjectionApply
     * @param userId
     */
    void raiseObjection(NewComplianceCompanyInfo cid, NewComplianceCompanyObjectionApply newComplianceCompanyObjectionApply, Long userId);

    /**
     * 通过申诉/异议后更改状态
     *
     * @param objectionApply
     * @param auditUserId
     */
    void changeStatusAfterAudit(NewComplianceCompanyObjectionApply objectionApply, Long auditUserId, Integer type);

    /**
     * 提交申诉内容
     *
     * @param objectionApply
     * @param userId
     */
    void sendAppeal(NewComplianceCompanyObjectionApply objectionApply, Long userId);

    /**
     * 撤回申诉内容
     *
     * @param objectionApply
     * @param userId
     */
    void withdrawAppeal(NewComplianceCompanyObjectionApply objectionApply, Long userId);
}
