/*
 * Handles the delete change type across the hooks of a change batch. It mirrors the batch's
 * progress into each company's proposed-change status and, on confirmation, closes the companies
 * themselves. Submission records status PROCESS. The follow-up tasks after confirmation record
 * CONFIRMED and update the companies' users. Stopping records RETURNED. Each status update uses
 * stop type CLOSE and the acting user. Confirmation loads the current records, runs the inherited
 * business-state check, then writes business state CLOSE with one shared timestamp.
 */
package cn.belrilia.modules.health.companyChange.v3.strategy;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.modules.datacentre.enums.CompanyBusinessState;
import cn.belrilia.modules.datacentre.enums.StopStatusEnums;
import cn.belrilia.modules.datacentre.enums.StopTypeEnums;
import cn.belrilia.modules.datacentre.model.CompanyProposedChangeStatusForCidParam;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProposedChangeProviderService;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.health.companyChange.v3.service.ICompanyChangeInfoV3Service;
import cn.belrilia.modules.health.companyChange.v3.strategy.context.CompanyChangeBackContext;
import cn.belrilia.modules.health.companyChange.v3.strategy.context.CompanyChangeConfirmContext;
import cn.belrilia.modules.health.companyChange.v3.strategy.context.CompanyChangeConfirmOtherAsyncTaskContext;
import cn.belrilia.modules.health.companyChange.v3.strategy.context.CompanyChangeStopContext;
import cn.belrilia.modules.health.companyChange.v3.strategy.context.CompanyChangeSubmitContext;
import cn.belrilia.modules.health.supervise.enums.companyChange.CompanyChangeTypeEnum;
import cn.belrilia.modules.health.supervise.service.sys.ISysUserThirdService;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Component;

/**
 * 注销策略V3
 */
@Component
@AllArgsConstructor
public class CompanyChangeType1Strategy extends AbstractCompanyChangeStrategy {

    /**
     * Supplies the company records that the confirmation check runs on.
     */
    private final ICompanyChangeInfoV3Service companyChangeInfoV3Service;

    /**
     * Used only in the follow-up tasks after confirmation, to update the users tied to the closed
     * companies.
     */
    private final ISysUserThirdService sysUserThirdService;

    /**
     * Dubbo proxy pinned to provider version 1.0.0; it writes the closed state onto the company
     * supervise records.
     */
    @DubboReference(version = "1.0.0")
    private ICompanyProvideBySuperviseService companyProvideBySuperviseService;

    /**
     * Dubbo proxy with no version set; every proposed-change status update in this class goes
     * through it.
     */
    @DubboReference
    private ICompanyProposedChangeProviderService companyProposedChangeProviderService;

    @Override
    public void handleSubmit(CompanyChangeSubmitContext context) {
        List<Long> cidList = context.getCidList();
        Long userId = context.getUserId();

        CompanyProposedChangeStatusForCidParam companyProposedChangeStatusForCidParam = new CompanyProposedChangeStatusForCidParam();
        companyProposedChangeStatusForCidParam.setUserId(userId);
        companyProposedChangeStatusForCidParam.setCidList(cidList);
        companyProposedChangeStatusForCidParam.setStopType(StopTypeEnums.CLOSE.getCode());
        companyProposedChangeStatusForCidParam.setStatus(StopStatusEnums.PROCESS.getCode());
        // confirmTime is read from the clock at each call, so submit, the confirm tasks and stop
        // each stamp their own moment.
        companyProposedChangeStatusForCidParam.setConfirmTime(LocalDateTime.now());

        companyProposedChangeProviderService.updateStatusForCid(companyProposedChangeStatusForCidParam);
    }

    @Override
    public void handleConfirm(CompanyChangeConfirmContext context) {
        List<Long> cidList = context.getCidList();
        Long userId = context.getUserId();

        // Deleted companies are excluded from the loaded list, so the check below sees only
        // records that still exist. The check runs before any write is made.
        List<CompanySuperviseModel> companyList = companyChangeInfoV3Service.getCompanyAndCompanySuperviseListByCidExcludeDelete(cidList);
        //校验企业状态
        judgeCompanyIrsBusinessState(companyList, null);

        // One Date is created before the loop, so every company in the batch gets the same
        // businessUpdateTime.
        Date date = new Date();

        List<CompanySuperviseModel> updateCompanyList = new ArrayList<>(cidList.size());
        for (Long cid : cidList) {
            CompanySuperviseModel company = new CompanySuperviseModel();
            company.setId(cid);
            company.setCid(cid);
            company.setBusinessState(CompanyBusinessState.CLOSE.getCode().byteValue());
            company.setBusinessUpdateTime(date);
            updateCompanyList.add(company);
        }
        // Each record carries only id, cid, business state and update time. All records go out in
        // one call together with the acting user.
        companyProvideBySuperviseService.updateCompanySuperviseByCidList(updateCompanyList, userId);
    }

    @Override
    public void handleConfirmOtherAsyncTasks(CompanyChangeConfirmOtherAsyncTaskContext context) {
        List<Long> cidList = context.getCidList();
        Long userId = context.getUserId();

        CompanyProposedChangeStatusForCidParam companyProposedChangeStatusForCidParam = new CompanyProposedChangeStatusForCidParam();
        companyProposedChangeStatusForCidParam.setUserId(userId);
        companyProposedChangeStatusForCidParam.setCidList(cidList);
        companyProposedChangeStatusForCidParam.setStopType(StopTypeEnums.CLOSE.getCode());
        companyProposedChangeStatusForCidParam.setStatus(StopStatusEnums.CONFIRMED.getCode());
        companyProposedChangeStatusForCidParam.setConfirmTime(LocalDateTime.now());

        // The status update is made first; the users of the same cids are then updated with flag 1
        // and the acting user.
        companyProposedChangeProviderService.updateStatusForCid(companyProposedChangeStatusForCidParam);

        sysUserThirdService.disableOrEnableUserByCidList(cidList, 1, userId);
    }

    @Override
    public void handleBack(CompanyChangeBackContext context) {
        context.getCidList();
        context.getUserId();
    }

    @Override
    public void handleStop(CompanyChangeStopContext context) {
        List<Long> cidList = context.getCidList();
        Long userId = context.getUserId();

        // Unlike submit and the confirm tasks, stop checks for an empty cid list and then makes no
        // remote call at all.
        if (CollUtil.isNotEmpty(cidList)) {
            CompanyProposedChangeStatusForCidParam companyProposedChangeStatusForCidParam = new CompanyProposedChangeStatusForCidParam();
            companyProposedChangeStatusForCidParam.setUserId(userId);
            companyProposedChangeStatusForCidParam.setCidList(cidList);
            companyProposedChangeStatusForCidParam.setStopType(StopTypeEnums.CLOSE.getCode());
            companyProposedChangeStatusForCidParam.setStatus(StopStatusEnums.RETURNED.getCode());
            companyProposedChangeStatusForCidParam.setConfirmTime(LocalDateTime.now());

            companyProposedChangeProviderService.updateStatusForCid(companyProposedChangeStatusForCidParam);
        }
    }

    @Override
    public Integer getSupportedChangeType() {
        return CompanyChangeTypeEnum.delete.getCode();
    }
}
