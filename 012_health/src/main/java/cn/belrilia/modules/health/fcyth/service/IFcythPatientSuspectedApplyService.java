/*
 * Extends the generic FcythPatientSuspectedApply service with a paged list filtered by
 * FcythSuspectedApplyModel. It adds appeal, revoke and examine actions that each take the acting
 * StaffInfo. It also adds a batch operation over company ids and a query for current appeal
 * information.
 */
package cn.belrilia.modules.health.fcyth.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.fcyth.entity.FcythPatientSuspectedApply;
import cn.belrilia.modules.health.fcyth.model.FcythSuspectedApplyModel;
import cn.belrilia.modules.health.fcyth.vo.FcythSuspectedApplyVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * @ClassName IFcythPatientSuspectedApplyService
 * @Description 疑似对象申请报告
 */
public interface IFcythPatientSuspectedApplyService extends IBaseService<FcythPatientSuspectedApply> {
    PageInfo<FcythSuspectedApplyVo> getSuspectedApplyList(JqGridParam jqGridParam, FcythSuspectedApplyModel patientSuspectedApply);

    /**
     * appeal and revoke share one signature, the apply entity plus StaffInfo, and both return
     * nothing.
     */
    void appeal(FcythPatientSuspectedApply patientSuspectedApply, StaffInfo staffInfo);

    void revoke(FcythPatientSuspectedApply patientSuspectedApply, StaffInfo staffInfo);

    /**
     * Unlike appeal and revoke, this action receives the model type instead of the entity.
     */
    void examineSuspectedApply(FcythSuspectedApplyModel suspectedApplyModel, StaffInfo staffInfo);

    /**
     * Names the actor by a Long userId instead of a StaffInfo. clueType is a boxed Byte, so a
     * caller holding an int value must cast it.
     */
    void againJudgeFCCompany(List<Long> companyId, Long userId, Byte clueType);

    FcythSuspectedApplyVo currentAppealInformation(FcythPatientSuspectedApply patientSuspectedApply);
}
