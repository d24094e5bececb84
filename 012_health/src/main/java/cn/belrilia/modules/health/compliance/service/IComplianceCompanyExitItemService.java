/*
 * Declares the service for exit items of a compliance record. It lists them by compliance id and
 * type, and saves, deletes or submits them for a user. It also reads their change history, syncs
 * items for sets of companies, updates compliance info from its status and checks which companies
 * have items.
 */
package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyExitItem;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyExitItemRecord;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyInfo;
import cn.belrilia.modules.health.compliance.model.ComplianceNeedRefreshModel;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyExitItemRecordVo;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyExitItemVo;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

public interface IComplianceCompanyExitItemService extends IBaseService<ComplianceCompanyExitItem> {

	List<ComplianceCompanyExitItemVo> getItemByComplianceIdAndType(Long complianceId, Byte itemType);

	void saveItem(ComplianceCompanyExitItem newExitItem, Long userId);

	void delItem(Long id, Long userId);

	/**
	 * Submits a batch of item views for a user and reports the outcome as a Boolean.
	 */
	Boolean submitItem(List<ComplianceCompanyExitItemVo> items, Long userId);

	List<ComplianceCompanyExitItemRecordVo> getRecordData(Long id, Byte itemType);

	/**
	 * Pages the change history, using a record entity as the filter.
	 */
	PageInfo<ComplianceCompanyExitItemRecordVo> getRecordDataPage(JqGridParam jqGridParam,
			ComplianceCompanyExitItemRecord param);

	/**
	 * Checks the given company ids for existing items and answers with refresh models.
	 */
	List<ComplianceNeedRefreshModel> queryIsExistExitItems(List<Long> cidList);

	/**
	 * 根据合规状态更新合规信息
	 *
	 * @param complianceCompanyInfo
	 * @param operateUserId
	 * @param operateTime
	 * @return
	 */
	Boolean updateInfoByStatus(ComplianceCompanyInfo complianceCompanyInfo, Long operateUserId, Date operateTime);


	/**
	 * 同步管理措施数据
	 *
	 * @param cidList
	 */
	void syncExitItem(List<Long> cidList);

	List<ComplianceCompanyExitItem> queryHasExititems(Long cid);
}
