/*
 * Applies a confirmed district-migration change to each company in the request. It reads the
 * detail rows and the target areas, then picks the organization that matches each company's belong
 * level in its new area. It writes the new area and supervising unit to both the company and
 * supervise records through one shared list of models. Last, it marks the proposed stop records
 * for those companies as confirmed under the within-district stop type. A company whose target
 * area is not found is detached: its supervision fields are set to 0 and its belong type to NO.
 */
package cn.belrilia.modules.health.companyChange.v3.strategy;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.modules.datacentre.enums.CompanyBelongTypeEnum;
import cn.belrilia.modules.datacentre.enums.StopStatusEnums;
import cn.belrilia.modules.datacentre.enums.StopTypeEnums;
import cn.belrilia.modules.datacentre.model.CompanyProposedChangeStatusForAreaDTO;
import cn.belrilia.modules.datacentre.model.CompanyProposedChangeStatusForAreaParam;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProposedChangeProviderService;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.companyChange.v3.entity.CompanyChangeInfoDetailV3;
import cn.belrilia.modules.health.companyChange.v3.service.ICompanyChangeInfoDetailV3Service;
import cn.belrilia.modules.health.companyChange.v3.service.ICompanyChangeInfoV3Service;
import cn.belrilia.modules.health.companyChange.v3.strategy.context.CompanyChangeConfirmContext;
import cn.belrilia.modules.health.supervise.entity.basic.Organization;
import cn.belrilia.modules.health.supervise.enums.companyChange.CompanyChangeTypeEnum;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationService;
import cn.belrilia.modules.platform.model.AreaModel;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 企业变更之区域迁移申请策略类
 * </p>
 *
 */
@Component
@AllArgsConstructor
public class CompanyChangeType6Strategy extends AbstractCompanyChangeStrategy {

    /**
     * The local services supply the change details and the company-with-supervision lookup; the
     * Dubbo references reach the company, proposed-change, area and organization providers.
     */
    private final ICompanyChangeInfoV3Service companyChangeInfoV3Service;
    private final ICompanyChangeInfoDetailV3Service companyChangeInfoDetailV3Service;
    @DubboReference(version = "1.0.0")
    private ICompanyProvideBySuperviseService companyProvideBySuperviseService;
    @DubboReference
    private ICompanyProposedChangeProviderService companyProposedChangeProviderService;
    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService sysAreaProvideService;
    @DubboReference
    private IOrganizationService organizationService;


    @Override
    public void handleConfirm(CompanyChangeConfirmContext context) {
        Long changeInfoId = context.getCompanyChangeInfo().getId();
        List<Long> cidList = context.getCidList();
        Long userId = context.getUserId();

        // 变更明细
        List<CompanyChangeInfoDetailV3> infoDetailList = companyChangeInfoDetailV3Service.getListByChangeInfoIdAndCidList(changeInfoId, cidList);
        // Returning here skips every remote call, so nothing is updated and no stop status is
        // written. Past this point, Collectors.toMap throws on a duplicate cid or a null transfer
        // area id, so each detail row needs a distinct cid and a target area.
        if (CollUtil.isEmpty(infoDetailList)) {
            return;
        }
        // 迁移后的区域map<cid, areaId>
        Map<Long, Long> transferAreaIdMap = infoDetailList.stream().collect(Collectors.toMap(CompanyChangeInfoDetailV3::getCid, CompanyChangeInfoDetailV3::getTransferAreaId));
        // 迁移后的区域id列表
        List<Long> transferAreaIdList = infoDetailList.stream().map(CompanyChangeInfoDetailV3::getTransferAreaId).distinct().collect(Collectors.toList());
        // 迁移后的 areaMap <id, AreaModel>
        Map<Long, AreaModel> transferAreaMap = sysAreaProvideService.getAreaMapByIdList(transferAreaIdList);

        // 明细中的企业id
        List<Long> innnerCidList = infoDetailList.stream().map(CompanyChangeInfoDetailV3::getCid).toList();
        // 企业及监管信息 companyMap
        Map<Long, CompanySuperviseModel> companySuperviseMap = companyChangeInfoV3Service.getCompanyAndCompanySuperviseMapByCidExcludeDelete(innnerCidList);

        // 根据原始企业的真实所属，获取迁移后区域对应的层级区域ID
        List<Long> transferRealLevelAreaIdList = companySuperviseMap.values().stream().map(i -> {
            // 迁移后的区域ID
            Long transferAreaId = transferAreaIdMap.get(i.getCid());
            // 迁移后的区域
            AreaModel area = transferAreaMap.get(transferAreaId);
            // A target area missing from the area lookup yields null, which the filter below
            // drops, so no organization is fetched for it.
            if (Objects.isNull(area)) {
                return null;
            }
            // 根据原始企业的真实所属 获取迁移后的区域对应的区域层级ID
            Long areaId1;
            // The belong type picks the area level used as the organization key. Example: area 501
            // has provinceId 5, cityId 50 and areaId 501; a SHENG company maps to 5, a SHI company
            // to 50, and any other type to 501.
            if (Objects.equals(i.getBelongType(), CompanyBelongTypeEnum.SHENG.getValue())) {
                areaId1 = area.getProvinceId();
            } else if (Objects.equals(i.getBelongType(), CompanyBelongTypeEnum.SHI.getValue())) {
                areaId1 = area.getCityId();
            } else {
                areaId1 = area.getAreaId();
            }
            // The distinct step asks for each level id only once, even when many companies share
            // it.
            return areaId1;
        }).filter(Objects::nonNull).distinct().collect(Collectors.toList());

        // 层级区域id和organization的Map key: 层级区域id value: organization
        Map<Long, Organization> organizationMap = organizationService.getOrganizationMapByAreaIdList(transferRealLevelAreaIdList);

        // 更新company的条件
        List<CompanySuperviseModel> updateCompanyList = new ArrayList<>(cidList.size());
        // 区域迁移直接生效，目标区域的supervise表直接生效
        for (Long cid : innnerCidList) {
            // The id and the cid are both the company id, because the same model is sent to both
            // the company update and the supervise update.
            Long areaDetailId = transferAreaIdMap.get(cid);
            CompanySuperviseModel company = new CompanySuperviseModel();
            company.setId(cid);
            company.setCid(cid);
            company.setAreaDetailId(areaDetailId);

            // Only companies whose target area resolved can get a supervising organization; the
            // else branch handles unknown areas.
            AreaModel areaModel = transferAreaMap.get(areaDetailId);
            // 区域不存在时清空监管单位及所属
            if (Objects.nonNull(areaModel)) {
                // Deleted companies are not in companySuperviseMap, so for them only the area
                // detail id is set on the model.
                CompanySuperviseModel superviseModel = companySuperviseMap.get(cid);
                if (Objects.nonNull(superviseModel)) {
                    Long areaId;
                    // This repeats the level rule used to build organizationMap, so the computed
                    // key matches the keys that were fetched.
                    if (Objects.equals(superviseModel.getBelongType(), CompanyBelongTypeEnum.SHENG.getValue())) {
                        // 省级所属使用省ID
                        areaId = transferAreaMap.get(areaDetailId).getProvinceId();
                    } else if (Objects.equals(superviseModel.getBelongType(), CompanyBelongTypeEnum.SHI.getValue())) {
                        // 市级所属使用城市ID
                        areaId = transferAreaMap.get(areaDetailId).getCityId();
                    } else {
                        // 其余使用区县ID
                        areaId = transferAreaMap.get(areaDetailId).getAreaId();
                    }

                    // If no organization exists for the level area, the supervision unit and area
                    // are left unset on the model.
                    if (Objects.nonNull(areaId)) {
                        Organization org = organizationMap.get(areaId);
                        if (Objects.nonNull(org)) {
                            company.setSupervisionUnit(org.getId());
                            company.setSupervisionAreaId(org.getAreaId());
                        }
                    }
                }
            } else {
                // An unresolved target area resets the supervising unit and area to 0 and the
                // belong type to NO.
                company.setSupervisionUnit(0L);
                company.setSupervisionAreaId(0L);
                company.setBelongType(CompanyBelongTypeEnum.NO.getValue());
            }
            // One model is added per detail cid, in detail order, so both update calls cover
            // exactly these companies.
            updateCompanyList.add(company);
        }


        // 更新company
        companyProvideBySuperviseService.updateCompanyByIdList(updateCompanyList, userId);
        // 更新supervise
        companyProvideBySuperviseService.updateCompanySuperviseByCidList(updateCompanyList, userId);

        // 拟停产
        CompanyProposedChangeStatusForAreaParam companyProposedChangeStatusForAreaParam = new CompanyProposedChangeStatusForAreaParam();
        // The proposed-change update is keyed by the within-district stop type and moved to
        // CONFIRMED, with the confirmation time taken now.
        companyProposedChangeStatusForAreaParam.setUserId(userId);
        companyProposedChangeStatusForAreaParam.setStopType(StopTypeEnums.CHANGEDISTRICTWITHIN.getCode());
        companyProposedChangeStatusForAreaParam.setStatus(StopStatusEnums.CONFIRMED.getCode());
        companyProposedChangeStatusForAreaParam.setConfirmTime(LocalDateTime.now());
        // There is one DTO per detail row, and its stop area is the company's target area, not its
        // previous one.
        companyProposedChangeStatusForAreaParam.setDtoList(infoDetailList.stream().map(i -> {
            CompanyProposedChangeStatusForAreaDTO dto = new CompanyProposedChangeStatusForAreaDTO();
            dto.setCid(i.getCid());
            dto.setStopAreaId(i.getTransferAreaId());
            return dto;
        }).toList());
        // 更新拟停产状态
        companyProposedChangeProviderService.updateStatusForArea(companyProposedChangeStatusForAreaParam);
    }

    /**
     * Returns the districtMigration code as the change type this strategy handles.
     */
    @Override
    public Integer getSupportedChangeType() {
        return CompanyChangeTypeEnum.districtMigration.getCode();
    }

}
