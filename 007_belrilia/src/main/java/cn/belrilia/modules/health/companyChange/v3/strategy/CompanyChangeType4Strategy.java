/*
 * Implements the intra-migration change type for the v3 company change flow, where each change
 * detail carries a transfer area for one company. Submit and stop both load the details for the
 * change and the given cids, keep only those in RETURNED or DRAFT status, and send one
 * CHANGEWITHIN stop-push status update through the proposed-change provider, marking them PROCESS
 * or RETURNED. Confirm moves each company to its detail's transfer area through the supervise
 * provider, then marks the matching stop-push rows CONFIRMED. The handlers keep no state between
 * calls; all input comes from the context and the detail service.
 */
package cn.belrilia.modules.health.companyChange.v3.strategy;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.modules.datacentre.enums.StopStatusEnums;
import cn.belrilia.modules.datacentre.enums.StopTypeEnums;
import cn.belrilia.modules.datacentre.model.CompanyProposedChangeStatusForAreaDTO;
import cn.belrilia.modules.datacentre.model.CompanyProposedChangeStatusForAreaParam;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProposedChangeProviderService;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.health.companyChange.v3.entity.CompanyChangeInfoDetailV3;
import cn.belrilia.modules.health.companyChange.v3.entity.CompanyChangeInfoV3;
import cn.belrilia.modules.health.companyChange.v3.service.ICompanyChangeInfoDetailV3Service;
import cn.belrilia.modules.health.companyChange.v3.service.ICompanyChangeInfoV3Service;
import cn.belrilia.modules.health.companyChange.v3.strategy.context.CompanyChangeBackContext;
import cn.belrilia.modules.health.companyChange.v3.strategy.context.CompanyChangeConfirmContext;
import cn.belrilia.modules.health.companyChange.v3.strategy.context.CompanyChangeStopContext;
import cn.belrilia.modules.health.companyChange.v3.strategy.context.CompanyChangeSubmitContext;
import cn.belrilia.modules.health.supervise.enums.companyChange.CompanyChangeDetailStatusEnum;
import cn.belrilia.modules.health.supervise.enums.companyChange.CompanyChangeTypeEnum;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Component;

@Component
@AllArgsConstructor
public class CompanyChangeType4Strategy extends AbstractCompanyChangeStrategy {

    private final ICompanyChangeInfoV3Service companyChangeInfoV3Service;

    private final ICompanyChangeInfoDetailV3Service companyChangeInfoDetailV3Service;

    @DubboReference(version = "1.0.0")
    private ICompanyProvideBySuperviseService companyProvideBySuperviseService;

    @DubboReference
    private ICompanyProposedChangeProviderService companyProposedChangeProviderService;

    @Override
    public void handleSubmit(CompanyChangeSubmitContext context) {
        CompanyChangeInfoV3 companyChangeInfo = context.getCompanyChangeInfo();
        List<Long> cidList = context.getCidList();
        Long userId = context.getUserId();
        // Details are looked up by both the change id and the cids in this request, so details of
        // other companies in the same change are left alone.
        List<CompanyChangeInfoDetailV3> infoDetailList = companyChangeInfoDetailV3Service.getListByChangeInfoIdAndCidList(companyChangeInfo.getId(), cidList);
        if(CollUtil.isNotEmpty(infoDetailList)){
            // Only RETURNED and DRAFT details go on: for cids 1, 2 and 3 with DRAFT, RETURNED and
            // any other status, only 1 and 2 are sent.
            infoDetailList = infoDetailList.stream().filter(i->CompanyChangeDetailStatusEnum.RETURNED.getCode().equals(i.getDetailStatus()) || CompanyChangeDetailStatusEnum.DRAFT.getCode().equals(i.getDetailStatus())).collect(Collectors.toList());
            if(CollUtil.isNotEmpty(infoDetailList)){
                CompanyProposedChangeStatusForAreaParam companyProposedChangeStatusForAreaParam = new CompanyProposedChangeStatusForAreaParam();
                // ifSubmit is set only on this path; the stop path builds the same parameter
                // without it.
                companyProposedChangeStatusForAreaParam.setIfSubmit(true);
                companyProposedChangeStatusForAreaParam.setUserId(userId);
                companyProposedChangeStatusForAreaParam.setStopType(StopTypeEnums.CHANGEWITHIN.getCode());
                companyProposedChangeStatusForAreaParam.setStatus(StopStatusEnums.PROCESS.getCode());
                // The current server time is sent as confirmTime on every status change in this
                // class, submit and stop included.
                companyProposedChangeStatusForAreaParam.setConfirmTime(LocalDateTime.now());
                companyProposedChangeStatusForAreaParam.setDtoList(infoDetailList.stream().map(i->{
                    CompanyProposedChangeStatusForAreaDTO dto = new CompanyProposedChangeStatusForAreaDTO();
                    dto.setCid(i.getCid());
                    // stopAreaId carries the detail's transfer area, so each stop-push row is
                    // identified by company and target area.
                    dto.setStopAreaId(i.getTransferAreaId());
                    return dto;
                }).toList());
                // All filtered details go in one remote call; no call is made when the lookup or
                // the filter leaves the list empty.
                companyProposedChangeProviderService.updateStatusForArea(companyProposedChangeStatusForAreaParam);
            }
        }
    }

    @Override
    public void handleConfirm(CompanyChangeConfirmContext context) {
        Long changeInfoId = context.getCompanyChangeInfo().getId();
        List<Long> cidList = context.getCidList();
        Long userId = context.getUserId();
        List<CompanyChangeInfoDetailV3> infoDetailList = companyChangeInfoDetailV3Service.getListByChangeInfoIdAndCidList(changeInfoId, cidList);
        // With no details for these cids, neither the company update nor the stop-push update
        // runs. Unlike submit and stop, no status filter is applied below.
        if(CollUtil.isEmpty(infoDetailList)){
            return;
        }
        // Collectors.toMap throws IllegalStateException if two details share a cid, and
        // NullPointerException if a detail has a null transfer area.
        Map<Long, Long> transferAreaIdMap = infoDetailList.stream().collect(Collectors.toMap(CompanyChangeInfoDetailV3::getCid, CompanyChangeInfoDetailV3::getTransferAreaId));
        //更新企业的areaDetailId
        List<CompanySuperviseModel> updateCompanyList = new ArrayList<>(cidList.size());
        // The loop runs over the requested cids, not the details: with cids [1, 2] and a detail
        // only for 1, company 2 is sent with a null areaDetailId.
        for(Long cid : cidList){
            CompanySuperviseModel company = new CompanySuperviseModel();
            // Both id and cid are set to the cid, so the provider receives the company's cid as
            // its id.
            company.setId(cid);
            company.setCid(cid);
            company.setAreaDetailId(transferAreaIdMap.get(cid));
            updateCompanyList.add(company);
        }
        // Company areas are written first; if this call throws, the CONFIRMED stop-push update
        // below is not sent.
        companyProvideBySuperviseService.updateCompanyByIdList(updateCompanyList, userId);
        //处理停推数据
        CompanyProposedChangeStatusForAreaParam companyProposedChangeStatusForAreaParam = new CompanyProposedChangeStatusForAreaParam();
        companyProposedChangeStatusForAreaParam.setUserId(userId);
        companyProposedChangeStatusForAreaParam.setStopType(StopTypeEnums.CHANGEWITHIN.getCode());
        // Confirm uses the details found without a status filter, so every one of them is marked
        // CONFIRMED in a single call.
        companyProposedChangeStatusForAreaParam.setStatus(StopStatusEnums.CONFIRMED.getCode());
        companyProposedChangeStatusForAreaParam.setConfirmTime(LocalDateTime.now());
        companyProposedChangeStatusForAreaParam.setDtoList(infoDetailList.stream().map(i->{
            CompanyProposedChangeStatusForAreaDTO dto = new CompanyProposedChangeStatusForAreaDTO();
            dto.setCid(i.getCid());
            dto.setStopAreaId(i.getTransferAreaId());
            return dto;
        }).toList());
        companyProposedChangeProviderService.updateStatusForArea(companyProposedChangeStatusForAreaParam);
    }

    @Override
    public void handleBack(CompanyChangeBackContext context) {
        CompanyChangeInfoV3 companyChangeInfo = context.getCompanyChangeInfo();
        List<Long> cidList = context.getCidList();
        Long userId = context.getUserId();
    }

    @Override
    public void handleStop(CompanyChangeStopContext context) {
        CompanyChangeInfoV3 companyChangeInfo = context.getCompanyChangeInfo();
        List<Long> cidList = context.getCidList();
        Long userId = context.getUserId();
        List<CompanyChangeInfoDetailV3> infoDetailList = companyChangeInfoDetailV3Service.getListByChangeInfoIdAndCidList(companyChangeInfo.getId(), cidList);
        if(CollUtil.isNotEmpty(infoDetailList)){
            infoDetailList = infoDetailList.stream().filter(i->CompanyChangeDetailStatusEnum.RETURNED.getCode().equals(i.getDetailStatus()) || CompanyChangeDetailStatusEnum.DRAFT.getCode().equals(i.getDetailStatus())).collect(Collectors.toList());
            if(CollUtil.isNotEmpty(infoDetailList)){
                CompanyProposedChangeStatusForAreaParam companyProposedChangeStatusForAreaParam = new CompanyProposedChangeStatusForAreaParam();
                companyProposedChangeStatusForAreaParam.setUserId(userId);
                companyProposedChangeStatusForAreaParam.setStopType(StopTypeEnums.CHANGEWITHIN.getCode());
                // Stop uses the same RETURNED/DRAFT filter as submit but writes the RETURNED stop
                // status instead of PROCESS.
                companyProposedChangeStatusForAreaParam.setStatus(StopStatusEnums.RETURNED.getCode());
                companyProposedChangeStatusForAreaParam.setConfirmTime(LocalDateTime.now());
                companyProposedChangeStatusForAreaParam.setDtoList(infoDetailList.stream().map(i->{
                    CompanyProposedChangeStatusForAreaDTO dto = new CompanyProposedChangeStatusForAreaDTO();
                    dto.setCid(i.getCid());
                    dto.setStopAreaId(i.getTransferAreaId());
                    return dto;
                }).toList());
                companyProposedChangeProviderService.updateStatusForArea(companyProposedChangeStatusForAreaParam);
            }
        }
    }

    /**
     * 获取支持的变更类型
     *
     * @return 变更类型
     */
    @Override
    public Integer getSupportedChangeType() {
        // This code is the key the strategy is registered under, so only intra-migration changes
        // reach these handlers.
        return CompanyChangeTypeEnum.intraMigration.getCode();
    }
}
