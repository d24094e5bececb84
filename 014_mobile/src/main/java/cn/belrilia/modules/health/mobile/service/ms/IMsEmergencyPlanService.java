/*
 * Adds two MsEmergencyPlan reads filtered by emergency type id to the base service: one paged, and
 * one unpaged list scoped to a company.
 */
package cn.belrilia.modules.health.mobile.service.ms;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.common.model.PageParamModel;
import cn.belrilia.modules.health.entity.base.ms.MsEmergencyPlan;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * <p>
 * 应急预案  服务类
 * </p>
 *
 */
public interface IMsEmergencyPlanService extends IBaseService<MsEmergencyPlan> {

	/**
	 * 综合查询带page
	 * @param page page
	 * @param emergencyTypeId 应急预案大类ID
	 * @return page
	 */
	PageInfo<MsEmergencyPlan> getMsEmergencyPlanListWithPage(PageParamModel page,String emergencyTypeId);
    
    /**
     * Unlike the paged method, this one takes a Long company id and returns a plain list.
     */
    public List<MsEmergencyPlan> getMsEmergencyPlanList(Long companyId, String emergencyTypeId);

	
}
