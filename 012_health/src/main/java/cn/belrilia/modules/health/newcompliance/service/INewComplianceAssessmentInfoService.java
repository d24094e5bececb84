/*
 * Declares the assessment task service on the generic base service, covering creation by name and
 * operator, name-filtered paging, last-time updates, deletion and lookup by id.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceAssessmentInfo;

import com.github.pagehelper.PageInfo;

import java.util.Date;

import javax.cn.belrilia.modules.health.exception.HealthException;

/**
 *<p>Description: 任务综合得分
 *
 *
 */
public interface INewComplianceAssessmentInfoService extends IBaseService<NewComplianceAssessmentInfo> {

    /**
     * Declared to throw HealthException, so every caller of task creation must handle that checked
     * failure.
     */
    NewComplianceAssessmentInfo addComplianceAssessmentInfo(String name, Long operatorId) throws HealthException;

    PageInfo<NewComplianceAssessmentInfo> getComplianceAssessmentInfoPage(JqGridParam page, String name);

    Date updateLastTime(Long id, Long operatorId);

    void delComplianceWork(Long id, Long operatorId);

    NewComplianceAssessmentInfo getComplianceWorkById(Long id);
}
