/*
 * Service contract for EmeReportContact records: a jqGrid-driven paged query and two list lookups
 * keyed by company id.
 */
package cn.belrilia.modules.health.service.work.eme;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.eme.EmeReportContact;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface IEmeReportContactService extends IBaseService<EmeReportContact> {
	
	/**
	 * Paging and filters come from the JqGridParam, and results are wrapped in a PageHelper
	 * PageInfo.
	 */
	public PageInfo<EmeReportContact> getEmeReportContactListByGridParam(JqGridParam gridParam);
	
	public List<EmeReportContact> getEmeReportContactList(Long companyId);
	
	/**
	 * Adds a mobile string to the company id filter.
	 */
	public List<EmeReportContact> getMobileList(Long companyId,String mobile);
}
