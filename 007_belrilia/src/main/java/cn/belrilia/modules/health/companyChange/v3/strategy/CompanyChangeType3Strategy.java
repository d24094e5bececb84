/*
 * Carries out cross-area migration of companies across the change request's lifecycle. Submit and
 * stop send the RETURNED or DRAFT detail rows to the proposed-change provider with stop type
 * CHANGECROSS and status PROCESS or RETURNED. Confirm splits the rows into trans-provincial and
 * in-province groups. The first group has its location and supervision cleared and its business
 * closed. The second is re-pointed to the supervising organization of its target area, chosen at
 * the company's belong level. Confirm then updates the company and supervise records, reports
 * CONFIRMED, and disables accounts of trans-provincial companies. Back makes no outside call.
 */
package cn.belrilia.modules.health.companyChange.v3.strategy;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.modules.datacentre.enums.CompanyBelongTypeEnum;
import cn.belrilia.modules.datacentre.enums.CompanyBusinessState;
import cn.belrilia.modules.datacentre.enums.StopStatusEnums;
import cn.belrilia.modules.datacentre.enums.StopTypeEnums;
import cn.belrilia.modules.datacentre.model.CompanyProposedChangeStatusForAreaDTO;
import cn.belrilia.modules.datacentre.model.CompanyProposedChangeStatusForAreaParam;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProposedChangeProviderService;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.companyChange.v3.entity.CompanyChangeInfoDetailV3;
import cn.belrilia.modules.health.companyChange.v3.entity.CompanyChangeInfoV3;
import cn.belrilia.modules.health.companyChange.v3.service.ICompanyChangeInfoDetailV3Service;
import cn.belrilia.modules.health.companyChange.v3.service.ICompanyChangeInfoV3Service;
import cn.belrilia.modules.health.companyChange.v3.strategy.context.CompanyChangeBackContext;
import cn.belrilia.modules.health.companyChange.v3.strategy.context.CompanyChangeConfirmContext;
import cn.belrilia.modules.health.companyChange.v3.strategy.context.CompanyChangeStopContext;
import cn.belrilia.modules.health.companyChange.v3.strategy.context.CompanyChangeSubmitContext;
import cn.belrilia.modules.health.supervise.entity.basic.Organization;
import cn.belrilia.modules.health.supervise.enums.companyChange.CompanyChangeDetailStatusEnum;
import cn.belrilia.modules.health.supervise.enums.companyChange.CompanyChangeTypeEnum;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationService;
import cn.belrilia.modules.health.supervise.service.sys.ISysUserThirdService;
import cn.belrilia.modules.platform.model.AreaModel;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Component;

/**
 * 企业变更：跨区迁移策略实现
 *
 */
@Component
@AllArgsConstructor
public class CompanyChangeType3Strategy extends AbstractCompanyChangeStrategy {

    private final ICompanyChangeInfoV3Service companyChangeInfoV3Service;

    private final ICompanyChangeInfoDetailV3Service companyChangeInfoDetailV3Service;

    private final ISysUserThirdService sysUserThirdService;

    @DubboReference(version = "1.0.0")
    private ICompanyProvideBySuperviseService companyProvideBySuperviseService;

    @DubboReference
    private ICompanyProposedChangeProviderService companyProposedChangeProviderService;

    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService sysAreaProvideService;

    @DubboReference
    private IOrganizationService organizationService;

    /**
     * Only rows in RETURNED or DRAFT status are reported, so rows already further along are not
     * re-sent. Each DTO pairs the cid with the transfer area as its stop area. If no row matches,
     * or the filter removes them all, no remote call is made.
     */
    @Override
    public void handleSubmit(CompanyChangeSubmitContext context) {

        CompanyChangeInfoV3 companyChangeInfo = context.getCompanyChangeInfo();
        List<Long> cidList = context.getCidList();
        Long userId = context.getUserId();

        List<CompanyChangeInfoDetailV3> infoDetailList = companyChangeInfoDetailV3Service.getListByChangeInfoIdAndCidList(companyChangeInfo.getId(), cidList);

        if (CollUtil.isNotEmpty(infoDetailList)) {
            // 只处理已退回或草稿状态的明细
            infoDetailList = infoDetailList.stream().filter(i -> CompanyChangeDetailStatusEnum.RETURNED.getCode().equals(i.getDetailStatus()) || CompanyChangeDetailStatusEnum.DRAFT.getCode().equals(i.getDetailStatus())).collect(Collectors.toList());

            if (CollUtil.isNotEmpty(infoDetailList)) {
                // 调用暂停营业接口传递信息
                CompanyProposedChangeStatusForAreaParam companyProposedChangeStatusForAreaParam = new CompanyProposedChangeStatusForAreaParam();
                // Only submit sets ifSubmit to true; confirm and stop leave it unset.
                companyProposedChangeStatusForAreaParam.setIfSubmit(true);
                companyProposedChangeStatusForAreaParam.setUserId(userId);
                companyProposedChangeStatusForAreaParam.setStopType(StopTypeEnums.CHANGECROSS.getCode());
                companyProposedChangeStatusForAreaParam.setStatus(StopStatusEnums.PROCESS.getCode());
                companyProposedChangeStatusForAreaParam.setConfirmTime(LocalDateTime.now());
                companyProposedChangeStatusForAreaParam.setDtoList(infoDetailList.stream().map(i -> {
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
     * Unlike submit and stop, confirm applies no status filter, so every matched detail row is
     * migrated and reported.
     */
    @Override
    public void handleConfirm(CompanyChangeConfirmContext context) {
        Long changeInfoId = context.getCompanyChangeInfo().getId();
        List<Long> cidList = context.getCidList();
        Long userId = context.getUserId();

        List<CompanyChangeInfoDetailV3> infoDetailList = companyChangeInfoDetailV3Service.getListByChangeInfoIdAndCidList(changeInfoId, cidList);
        if (CollUtil.isEmpty(infoDetailList)) {
            return;
        }

        // One Date instance is shared, so every closed company in this call gets the same business
        // update time.
        Date date = new Date();

        List<CompanySuperviseModel> updateCompanyList = new ArrayList<>(cidList.size());
        List<CompanyChangeInfoDetailV3> innerInfoDetailList = new ArrayList<>();
        List<Long> outCidList = new ArrayList<>();
        for (CompanyChangeInfoDetailV3 detail :infoDetailList) {
            // The check uses Objects.equals against 1, so a null flag, or any other value, puts
            // the row in the in-province group.
            if (Objects.equals(detail.getIsTransProvincial(), 1)) {
                outCidList.add(detail.getCid());
            } else {
                innerInfoDetailList.add(detail);
            }
        }

        // Ends up holding the same cids as outCidList. These are the companies whose accounts are
        // disabled after the status report.
        List<Long> disabaleUserCidList = new ArrayList<>(outCidList.size());
        if (CollUtil.isNotEmpty(outCidList)) {
            for (Long cid : outCidList) {

                // A trans-provincial company leaves this jurisdiction. Area detail, supervision
                // unit and supervision area are zeroed, business state becomes CLOSE, and belong
                // type becomes NO.
                CompanySuperviseModel company = new CompanySuperviseModel();
                company.setId(cid);
                company.setCid(cid);
                company.setAreaDetailId(0L);
                company.setBusinessState(CompanyBusinessState.CLOSE.getCode().byteValue());
                company.setBusinessUpdateTime(date);
                company.setSupervisionUnit(0L);
                company.setSupervisionAreaId(0L);
                company.setBelongType(CompanyBelongTypeEnum.NO.getValue());

                updateCompanyList.add(company);

                disabaleUserCidList.add(cid);
            }
        }

        if (CollUtil.isNotEmpty(innerInfoDetailList)) {
            // This toMap has no merge function, so two rows with the same cid throw
            // IllegalStateException. A null transfer area id throws NullPointerException.
            Map<Long, Long> transferAreaIdMap =  innerInfoDetailList.stream().collect(Collectors.toMap(CompanyChangeInfoDetailV3::getCid, CompanyChangeInfoDetailV3::getTransferAreaId));
            List<Long> transferAreaIdList = innerInfoDetailList.stream().map(CompanyChangeInfoDetailV3::getTransferAreaId).distinct().collect(Collectors.toList());

            // Fetches all distinct target areas in one remote call, keyed by area id.
            Map<Long, AreaModel> transferAreaMap = sysAreaProvideService.getAreaMapByIdList(transferAreaIdList);

            List<Long> innnerCidList = innerInfoDetailList.stream().map(CompanyChangeInfoDetailV3::getCid).toList();

            // Current supervise data, excluding deleted companies, supplies each company's belong
            // type. A company missing from this map keeps its supervision fields unset in its
            // update model.
            Map<Long, CompanySuperviseModel> companySuperviseMap = companyChangeInfoV3Service.getCompanyAndCompanySuperviseMapByCidExcludeDelete(innnerCidList);

            // Works out each company's level-specific target area id up front, so the
            // organizations can be fetched in one batch. For example, a SHENG company moving to an
            // area with provinceId 11 resolves to 11. A SHI company resolves to the cityId, and
            // any other belong type to the area's own areaId. An unknown target area yields null,
            // which is filtered out.
            List<Long> transferRealLevelAreaIdList = companySuperviseMap.values().stream().map(i -> {
                Long transferAreaId = transferAreaIdMap.get(i.getCid());
                AreaModel area = transferAreaMap.get(transferAreaId);
                if (area == null) {
                    return null;
                }
                // 根据所属层级获取真正的区域id，比如省级企业获取area.provinceId，市级企业获取area.cityId…… 以此类推
                Long areaId;
                if (Objects.equals(i.getBelongType(), CompanyBelongTypeEnum.SHENG.getValue())) {
                    areaId = area.getProvinceId();
                } else if (Objects.equals(i.getBelongType(), CompanyBelongTypeEnum.SHI.getValue())) {
                    areaId = area.getCityId();
                } else {
                    areaId = area.getAreaId();
                }
                return areaId;
            }).filter(Objects::nonNull).distinct().collect(Collectors.toList());
            // The resulting map is keyed by the level-specific area id. The per-company loop below
            // must derive the same key, or its lookup misses.
            Map<Long, Organization> organizationMap = organizationService.getOrganizationMapByAreaIdList(transferRealLevelAreaIdList);

            for (Long cid : innnerCidList) {
                Long areaDetailId = transferAreaIdMap.get(cid);
                CompanySuperviseModel company = new CompanySuperviseModel();
                company.setId(cid);
                company.setCid(cid);
                // The area detail is always set to the requested transfer area, even when the area
                // lookup found nothing.
                company.setAreaDetailId(areaDetailId);
                AreaModel areaModel = transferAreaMap.get(areaDetailId);

                // When the target area is found but no supervise model or no organization matches,
                // the supervision fields stay unset on the model. An unknown target area instead
                // zeroes supervision and sets belong type NO.
                if (Objects.nonNull(areaModel)) {
                    CompanySuperviseModel superviseModel = companySuperviseMap.get(cid);
                    if (Objects.nonNull(superviseModel)) {
                        Long areaId;
                        // 根据所属层级获取真正的区域id，比如省级企业获取area.provinceId，市级企业获取area.cityId…… 以此类推
                        if (Objects.equals(superviseModel.getBelongType(), CompanyBelongTypeEnum.SHENG.getValue())) {
                            // Repeats the belong-level rule from the stream above. The two must
                            // stay identical so the computed areaId is a key present in
                            // organizationMap.
                            areaId = transferAreaMap.get(areaDetailId).getProvinceId();
                        } else if (Objects.equals(superviseModel.getBelongType(), CompanyBelongTypeEnum.SHI.getValue())) {
                            areaId = transferAreaMap.get(areaDetailId).getCityId();
                        } else {
                            areaId = transferAreaMap.get(areaDetailId).getAreaId();
                        }
                        // 找到对应的真正区域之后，反过来找对应的监管机构
                        if (Objects.nonNull(areaId)) {
                            Organization org = organizationMap.get(areaId);
                            if (Objects.nonNull(org)) {
                                // The supervision area comes from the organization's own area, not
                                // from the computed areaId.
                                company.setSupervisionUnit(org.getId());
                                company.setSupervisionAreaId(org.getAreaId());
                            }
                        }
                    }
                } else {
                    company.setSupervisionUnit(0L);
                    company.setSupervisionAreaId(0L);
                    company.setBelongType(CompanyBelongTypeEnum.NO.getValue());
                }
                updateCompanyList.add(company);
            }
        }

        // The same model list feeds both updates: first the company records, then the supervise
        // records by cid. It contains both groups, and it may be empty when no cid resolved.
        companyProvideBySuperviseService.updateCompanyByIdList(updateCompanyList, userId);
        companyProvideBySuperviseService.updateCompanySuperviseByCidList(updateCompanyList, userId);

        // 移交完后提交暂停营业更新表数据
        CompanyProposedChangeStatusForAreaParam companyProposedChangeStatusForAreaParam = new CompanyProposedChangeStatusForAreaParam();
        companyProposedChangeStatusForAreaParam.setUserId(userId);
        companyProposedChangeStatusForAreaParam.setStopType(StopTypeEnums.CHANGECROSS.getCode());
        companyProposedChangeStatusForAreaParam.setStatus(StopStatusEnums.CONFIRMED.getCode());
        companyProposedChangeStatusForAreaParam.setConfirmTime(LocalDateTime.now());
        // The DTOs are built from every matched detail row, both groups alike, each with its
        // transfer area as stop area, and sent with status CONFIRMED.
        companyProposedChangeStatusForAreaParam.setDtoList(infoDetailList.stream().map(i -> {
            CompanyProposedChangeStatusForAreaDTO dto = new CompanyProposedChangeStatusForAreaDTO();
            dto.setCid(i.getCid());
            dto.setStopAreaId(i.getTransferAreaId());
            return dto;
        }).toList());
        // 暂停营业接口对应部分，传递业务id、修改状态
        companyProposedChangeProviderService.updateStatusForArea(companyProposedChangeStatusForAreaParam);

        // 账号停用
        if (CollUtil.isNotEmpty(disabaleUserCidList)) {
            // Runs only when trans-provincial companies exist. The flag 1 is passed as given, with
            // the operator id.
            sysUserThirdService.disableOrEnableUserByCidList(disabaleUserCidList, 1, userId);
        }
    }

    /**
     * Reads the context but makes no call, so a return leaves the proposed-change records in
     * whatever state submit left them.
     */
    @Override
    public void handleBack(CompanyChangeBackContext context) {
        CompanyChangeInfoV3 companyChangeInfo = context.getCompanyChangeInfo();
        List<Long> cidList = context.getCidList();
        Long userId = context.getUserId();

        // 移交退回时不需要往暂停营业传递信息
    }

    /**
     * Uses the same RETURNED/DRAFT filter as submit, but reports status RETURNED and leaves
     * ifSubmit unset. No call is made when the filtered list is empty.
     */
    @Override
    public void handleStop(CompanyChangeStopContext context) {
        CompanyChangeInfoV3 companyChangeInfo = context.getCompanyChangeInfo();
        List<Long> cidList = context.getCidList();
        Long userId = context.getUserId();

        List<CompanyChangeInfoDetailV3> infoDetailList = companyChangeInfoDetailV3Service.getListByChangeInfoIdAndCidList(companyChangeInfo.getId(), cidList);

        if (CollUtil.isNotEmpty(infoDetailList)) {
            // 只处理已退回或草稿状态的明细
            infoDetailList = infoDetailList.stream().filter(i -> CompanyChangeDetailStatusEnum.RETURNED.getCode().equals(i.getDetailStatus()) || CompanyChangeDetailStatusEnum.DRAFT.getCode().equals(i.getDetailStatus())).collect(Collectors.toList());

            if (CollUtil.isNotEmpty(infoDetailList)) {
                CompanyProposedChangeStatusForAreaParam companyProposedChangeStatusForAreaParam = new CompanyProposedChangeStatusForAreaParam();
                companyProposedChangeStatusForAreaParam.setUserId(userId);
                companyProposedChangeStatusForAreaParam.setStopType(StopTypeEnums.CHANGECROSS.getCode());
                companyProposedChangeStatusForAreaParam.setStatus(StopStatusEnums.RETURNED.getCode());
                companyProposedChangeStatusForAreaParam.setConfirmTime(LocalDateTime.now());
                companyProposedChangeStatusForAreaParam.setDtoList(infoDetailList.stream().map(i -> {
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
     * Returns the crossMigration code, the change type this strategy serves.
     */
    @Override
    public Integer getSupportedChangeType() {
        return CompanyChangeTypeEnum.crossMigration.getCode();
    }
}
