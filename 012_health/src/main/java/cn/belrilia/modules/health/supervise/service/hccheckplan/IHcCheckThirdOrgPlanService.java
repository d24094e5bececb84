/*
 * Declares the service contract for check plans published by third-party technical organizations,
 * adding plan lookups, submissions and point statistics to the generic base service typed to
 * HcCheckThirdOrgPlan. Search methods share one HcCheckThirdOrgQueryVo. List variants return
 * results directly, while page variants also take a JqGridParam and wrap HcCheckThirdOrgPlanVo
 * results in a PageInfo.
 */
package cn.belrilia.modules.health.supervise.service.hccheckplan;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlan;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckThirdOrgPlan;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCheckType;
import cn.belrilia.modules.health.supervise.entity.operate.WorkOperateLog;
import cn.belrilia.modules.health.supervise.enums.hccheckplan.CheckDataSourceEnum;
import cn.belrilia.modules.health.supervise.vo.hccheckplan.HcCheckThirdOrgPlanVo;
import cn.belrilia.modules.health.supervise.vo.hccheckplan.HcCheckThirdOrgQueryVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface IHcCheckThirdOrgPlanService extends IBaseService<HcCheckThirdOrgPlan> {

    /**
     * 据cid、内容类型获取第三方技术机构发布的未作废的检测计划
     *
     * @param cid
     * @param checkTypeId
     * @return
     */
    HcCheckThirdOrgPlan getNotValidHcCheckThirdOrgPlan(Long cid, Long checkTypeId, CheckDataSourceEnum checkDataSourceEnum);

    /**
     * 根据搜索获取第三方技术机构健康检查计划列表
     *
     * @param jqGridParam
     * @param queryVo
     * @return
     */
    PageInfo<HcCheckThirdOrgPlanVo> getHcCheckThirdOrgPlansPageBySearch(JqGridParam jqGridParam,
                                                                         HcCheckThirdOrgQueryVo queryVo);

    /**
     * Unpaged counterpart of the paged search: it takes the same query object but returns entities
     * rather than view objects.
     */
    List<HcCheckThirdOrgPlan> getHcCheckThirdOrgPlansBySearch(HcCheckThirdOrgQueryVo queryVo);

    /**
     * Returns the plan entity, with the check type id, reason and image URL passed as separate
     * arguments rather than inside the entity.
     */
    HcCheckThirdOrgPlan updateHcCheckThirdOrgPlanSumbit(
            HcCheckThirdOrgPlan hcCheckThirdOrgPlan, Long checkTypeId, String reason, String imgUrl);

    /**
     * Identifies the record by both the plan id and an evaluate id, the same key that
     * getHcCheckThirdOrgPlanByEvaluateId searches by.
     */
    Integer deleteHcCheckThirdOrgPlanById(Long hcCheckThirdOrgPlanId, Long evaluateId);

    HcCheckThirdOrgPlan getHcCheckThirdOrgPlanById(Long hcCheckThirdOrgPlanId);

    List<ThirdOrgHcCheckType> getHcCheckTypeListByCid(Long cid);

    ThirdOrgHcCheckType getHcCheckTypeById(Long checkTypeId);

    List<HcCheckThirdOrgPlanVo> exportHcCheckThirdOrgPlansBySearch(HcCheckThirdOrgQueryVo queryVo);

    /**
     * Links the third-party plan, given by its id, to the HcCheckPlan entity from the health work
     * package and returns that HcCheckPlan.
     */
    HcCheckPlan updateHcCheckThirdOrgPlanToHealthSumbit(HcCheckPlan hcCheckPlan, Long hcCheckThirdOrgPlanId);

    HcCheckThirdOrgPlan getHcCheckThirdOrgPlanByEvaluateId(Long evaluateId);

    /**
     * The three point counters and getCheckPointStatByHcId all key on the same hcCheckId, but the
     * stat method returns one view object instead of a bare count.
     */
    Integer getCheckPointCountByHcId(Long hcCheckId);

    Integer getQualifiedPointCountByHcId(Long hcCheckId);

    Integer getNotStandardPointCountByHcId(Long hcCheckId);

    HcCheckThirdOrgPlanVo getCheckPointStatByHcId(Long hcCheckId);

    /**
     * 据cid、年份获取企业检测不合格的点位数
     *
     * @param cid
     * @param year
     * @return
     */
    Integer getNotStandardPointCountByCidAndYear(Long cid, Integer year);

    Integer getReportedHcCheckCountBySearch(HcCheckThirdOrgQueryVo queryVo);

    /**
     * Same statistic as getCheckPointStatByHcId, additionally narrowed by the enterprise cid.
     */
    HcCheckThirdOrgPlanVo getCheckPointStatByHcIdAndCid(Long hcCheckId, Long cid);

    List<HcCheckThirdOrgPlanVo> getHcCheckThirdOrgPlansV1620BySearch(HcCheckThirdOrgQueryVo queryVo);

    PageInfo<HcCheckThirdOrgPlanVo> getHcCheckThirdOrgPlansPageV1620BySearch(JqGridParam jqGridParam, HcCheckThirdOrgQueryVo queryVo);

    /**
     * Takes an operation log entry as its only input and returns nothing.
     */
    void backToThirdOrg(WorkOperateLog workOperateLog);
}
