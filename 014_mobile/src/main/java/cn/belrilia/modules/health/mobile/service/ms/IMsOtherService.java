/*
 * Adds two reads to the base service for MsOtherMobile, one paged and one unpaged, both scoped by
 * company id.
 */
package cn.belrilia.modules.health.mobile.service.ms;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.common.model.PageParamModel;
import cn.belrilia.modules.health.mobile.entity.ms.emergency.MsOtherMobile;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * <p>
 * 多发应急预案  服务类
 * </p>
 *
 */
public interface IMsOtherService extends IBaseService<MsOtherMobile> {

	PageInfo<MsOtherMobile> getMsOtherListWithPage(PageParamModel page, String companyId);
	
	/**
	 * Takes company id as a Long, unlike the paged method's String, plus a type filter.
	 */
	List<MsOtherMobile> getMsOtherList(Long companyId, String type);
}
