/*
 * Handles PhcDiseaserReport records that are tied to physical checks. Reports are added from a
 * PhcPhysicalCheck, updated from a diagnose process together with a check id and a
 * check-data-result id, grouped per check, and removed in bulk by a list of check ids. Paging uses
 * JqGridParam with PageHelper's PageInfo, and listing shares the PhcDiseaserReportQuery filter
 * type.
 */
package cn.belrilia.modules.health.service.work.check;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.check.PhcDiagnoseDiseaseProcess;
import cn.belrilia.modules.health.entity.work.check.PhcDiseaserReport;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDieaserReportGroup;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserReportQuery;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckStaffResultInfo;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface IPhcDiseaserReportService extends IBaseService<PhcDiseaserReport> {

	void addReportByCheck(PhcPhysicalCheck check);

	void udpateReportByCheckId(PhcDiagnoseDiseaseProcess process, Long checkId, Long checkDataResultId);

	PageInfo<PhcDiseaserReport> getList(JqGridParam jqGridParam, PhcDiseaserReportQuery queryParam);

	PhcDiseaserReport insertOrUpdate(PhcDiseaserReport entity, Long cid, Long id);

	void deleteByIds(String oids, Long id);

	List<PhcDiseaserReport> listDetails(PhcDiseaserReportQuery queryParam);

	PhcDieaserReportGroup getDieaseInfosByCheckId(Long checkId);

	void deleteByCheckIds(List<Long> checkIds);

	/**
	 * isFinish is a boxed Boolean, so a null value can reach the implementation.
	 */
	List<PhcPhysicalCheckStaffResultInfo> queryCheckDiseaserInfo(Long cid, Boolean isFinish);

}
