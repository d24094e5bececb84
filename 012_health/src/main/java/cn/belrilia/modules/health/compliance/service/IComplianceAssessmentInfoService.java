/*
 * Declares the lifecycle of compliance assessment work records. A record is created from a
 * description, paged by work name, has its last-update time touched, and can be deleted or fetched
 * by id.
 */
package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.compliance.entity.ComplianceAssessmentInfo;

import com.github.pagehelper.PageInfo;

import java.util.Date;

import javax.cn.belrilia.modules.health.exception.HealthException;

public interface IComplianceAssessmentInfoService extends IBaseService<ComplianceAssessmentInfo> {

	/**
	 * Creation may throw HealthException, the only checked failure declared here.
	 */
	ComplianceAssessmentInfo addComplianceAssessmentInfo(String desc, Long userId) throws HealthException;

	PageInfo<ComplianceAssessmentInfo> getComplianceAssessmentInfoPage(JqGridParam jqGridParam,
			String workName);

	Date updateLastTime(Long workId, Long userId);

	void delComplianceWork(Long workId, Long userId);

	ComplianceAssessmentInfo getComplianceWorkById(Long complianceAssessmentInfoId);
}
