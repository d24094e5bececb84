/*
 * Declares the history log for non-compliance list and management measure items. Entries are
 * written for one item or in bulk and read back per company and item type. Each write carries the
 * operating user, the time and an operate-type byte.
 */
package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyExitItem;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyExitItemRecord;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyExitItemRecordVo;

import java.util.Date;
import java.util.List;

public interface IComplianceCompanyExitItemRecordService extends IBaseService<ComplianceCompanyExitItemRecord> {
	/**
	 * Reads record views for one company, narrowed by item type.
	 */
	List<ComplianceCompanyExitItemRecordVo> getRecordData(Long cid, Byte itemType);

	/**
	 * 新增不合规清单与管理措施数据记录
	 *
	 * @param oldExitItem 旧的对象明细
	 * @param newExitItem 新的对象明细
	 */
	void addExitItemRecord(ComplianceCompanyExitItem oldExitItem, ComplianceCompanyExitItem newExitItem, Long operateUserId,
			Date operateTime, byte operateType);

	/**
	 * 批量新增不合规清单与管理措施数据记录
	 *
	 * @param newExitItemList 对象明细新数据
	 */
	void batchAddExitItemRecord(List<ComplianceCompanyExitItem> newExitItemList,Long operateUserId, Date operateTime, byte operateType);
}
