/*
 * Service contract for MsEmergencyPlan records on IBaseService. It offers paged grid queries, with
 * or without a keyword, and list lookups by one company id, a list of company ids, or a company
 * and year. It also has add, update and delete calls that take user and flag ids.
 */
package cn.belrilia.modules.health.service.base.ms;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.ms.MsEmergencyPlan;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * <p>
 * 服务类
 * </p>
 *
 */
public interface IMsEmergencyPlanService extends IBaseService<MsEmergencyPlan> {

    //分页查询应急预案列表
    PageInfo<MsEmergencyPlan> getMsEmergencyPlanListByGridParam(JqGridParam gridParam);

    List<MsEmergencyPlan> getMsEmergencyPlanList(Long cid);

    List<MsEmergencyPlan>listMsEmergencyPlanList(Long cid);

    /**
     * Takes a list of company ids where the method above takes one cid.
     */
    List<MsEmergencyPlan>listMsEmergencyPlanLists(List<Long>cids);

    void addMsEmergencyPlan(Long operFlag,Long userId,MsEmergencyPlan msEmergencyPlan);

    void updateMsEmergencyPlan(Long operFlag,Long userId,MsEmergencyPlan msEmergencyPlan);

    List<MsEmergencyPlan> getMsEmergencyPlanListByCid(Long cid,Integer year);

    void deleWithHis(MsEmergencyPlan msEmergencyPlan,Long cid,Long userId);

    PageInfo<MsEmergencyPlan> getMsEmergencyPlanListByGridParamAndKeyWord(JqGridParam gridParam, String keyword);
}
