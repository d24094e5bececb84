/*
 * Declares the service for staff who still need a recheck, typed on PhcUnrecheck. Entries are
 * added from a check data result, listed or paged by an abnormal-check filter, and marked finished
 * by one id, by ids packed in a String, or by a sample record.
 */
package cn.belrilia.modules.health.service.work.check;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckDataResult;
import cn.belrilia.modules.health.entity.work.check.PhcUnrecheck;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckAbnormalParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckRecheckInfo;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 未复查人员Service接口
 */
public interface IPhcUnrecheckService extends IBaseService<PhcUnrecheck> {

    void addByResult(PhcPhysicalCheckDataResult insData);

    List<PhcPhysicalCheckRecheckInfo> listDetails(PhcPhysicalCheckAbnormalParam query);

    PageInfo<PhcPhysicalCheckRecheckInfo> getUnrecheckPage(JqGridParam jqGridParam, PhcPhysicalCheckAbnormalParam query);

    /**
     * Takes the staff id, plan text, acting user, company and an Integer work time, and returns a
     * PhcPhysicalCheck rather than an unrecheck record.
     */
    PhcPhysicalCheck addRecheckInfo(Long recheckStaffId, String recheckWorkPlan, Long updateBy, Long companyId, Integer recheckWorkTime);

    List<PhcUnrecheck> listByIds(String id);

    void setIsFinishById(Long id, Boolean isFinish, Long updateBy);

    /**
     * The ids come packed in one String, as in listByIds, with isFinish as the value to set.
     */
    void setIsFinishByIds(String id, Boolean isFinish, Long updateBy);

    void setIsFinishByInfo(PhcUnrecheck query, Long updateBy);
}
