/*
 * Implements the restore change type for the v3 company change flow. On confirm it loads the
 * non-deleted companies with their supervise data, runs the parent class's business-state check on
 * them, and takes from each company's current areaDetailId the area id at its belong-type level:
 * province, city or district. That level id selects the supervising organization, and each company
 * is written back as NORMAL with that organization, or with zero unit and area and belong type NO
 * when its area is not found. Stop-push confirmation and user re-enabling for the same cids run
 * later in the other-async-tasks hook.
 */
package cn.belrilia.modules.health.companyChange.v3.strategy;

import cn.belrilia.modules.datacentre.enums.CompanyBelongTypeEnum;
import cn.belrilia.modules.datacentre.enums.CompanyBusinessState;
import cn.belrilia.modules.datacentre.enums.StopStatusEnums;
import cn.belrilia.modules.datacentre.enums.StopTypeEnums;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.CompanyProposedChangeStatusForCidParam;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProposedChangeProviderService;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.companyChange.v3.service.ICompanyChangeInfoV3Service;
import cn.belrilia.modules.health.companyChange.v3.strategy.context.CompanyChangeConfirmContext;
import cn.belrilia.modules.health.companyChange.v3.strategy.context.CompanyChangeConfirmOtherAsyncTaskContext;
import cn.belrilia.modules.health.supervise.entity.basic.Organization;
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

@Component
@AllArgsConstructor
public class CompanyChangeType5Strategy extends AbstractCompanyChangeStrategy {

    private final ICompanyChangeInfoV3Service companyChangeInfoV3Service;

    private final ISysUserThirdService sysUserThirdService;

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
        List<Long> cidList = context.getCidList();
        Long userId = context.getUserId();
        //拿到准备接入的企业
        Map<Long, CompanySuperviseModel> companySuperviseMap = companyChangeInfoV3Service.getCompanyAndCompanySuperviseMapByCidExcludeDelete(cidList);
        // The check from the parent class runs on the found companies before any update is sent;
        // cids absent from the map are not passed to it.
        judgeCompanyIrsBusinessState(new ArrayList<>(companySuperviseMap.values()), null);
        // 拿到这些企业对应的areaDetailId
        Map<Long, Long> transferAreaIdMap = companySuperviseMap.values().stream().collect(Collectors.toMap(CompanyBaseInfoModel::getCid, CompanyBaseInfoModel::getAreaDetailId));
        // The cid-to-areaDetailId map above throws if a cid repeats or an areaDetailId is null;
        // the distinct list here keeps the area lookup to one entry per area.
        List<Long> transferAreaIdList = companySuperviseMap.values().stream().map(CompanyBaseInfoModel::getAreaDetailId).distinct().collect(Collectors.toList());
        // The returned map is keyed by areaDetailId and supplies the province, city and district
        // ids used below.
        Map<Long, AreaModel> transferAreaMap = sysAreaProvideService.getAreaMapByIdList(transferAreaIdList);
        // For a company of belong type SHI whose area has cityId 12, the level id is 12; types
        // other than SHENG and SHI fall to the district id.
        List<Long> transferRealLevelAreaIdList = companySuperviseMap.values().stream().map(i->{
            Long transferAreaId = transferAreaIdMap.get(i.getCid());
            AreaModel area = transferAreaMap.get(transferAreaId);
            // Companies whose area is not found give null here, and the filter drops them, so no
            // organization is looked up for them.
            if(Objects.isNull(area)){
                return null;
            }
            // 所在区域省市区
            Long realLevelAreaId ;
            if(Objects.equals(i.getBelongType(), CompanyBelongTypeEnum.SHENG.getValue())){
                realLevelAreaId = area.getProvinceId();
            }else if(Objects.equals(i.getBelongType(), CompanyBelongTypeEnum.SHI.getValue())){
                realLevelAreaId = area.getCityId();
            }else {
                realLevelAreaId = area.getAreaId();
            }
            return realLevelAreaId;
        }).filter(Objects::nonNull).distinct().collect(Collectors.toList());
        // Organizations come back keyed by area id, matching the level ids computed above.
        Map<Long, Organization> organizationMap = organizationService.getOrganizationMapByAreaIdList(transferRealLevelAreaIdList);
        // One timestamp is shared by every company in the batch as its business update time.
        Date date = new Date();
        //更新企业的经营状态及监管单位
        List<CompanySuperviseModel> updateCompanyList = new ArrayList<>(cidList.size());
        // Every requested cid gets an update and is set to NORMAL business state, whether or not
        // its area or organization was found.
        for(Long cid : cidList){
            Long areaDetailId = transferAreaIdMap.get(cid);
            CompanySuperviseModel company = new CompanySuperviseModel();
            company.setId(cid);
            company.setCid(cid);
            company.setBusinessState(CompanyBusinessState.NORMAL.getCode().byteValue());
            company.setBusinessUpdateTime(date);
            //判断所在区域是否存在
            AreaModel areaModel = transferAreaMap.get(areaDetailId);
            if(Objects.nonNull(areaModel)){
                CompanySuperviseModel superviseModel = companySuperviseMap.get(cid);
                // If the area exists but this cid has no supervise model, or no organization
                // matches the level id, the supervision fields stay unset on the model.
                if(Objects.nonNull(superviseModel)){
                    Long areaId;
                    // The level choice repeats the one used to build the organization lookup, so
                    // the id here matches a key of organizationMap.
                    if(Objects.equals(superviseModel.getBelongType(), CompanyBelongTypeEnum.SHENG.getValue())){
                        areaId = transferAreaMap.get(areaDetailId).getProvinceId();
                    }else if(Objects.equals(superviseModel.getBelongType(), CompanyBelongTypeEnum.SHI.getValue())){
                        areaId = transferAreaMap.get(areaDetailId).getCityId();
                    }else{
                        areaId = transferAreaMap.get(areaDetailId).getAreaId();
                    }
                    if(Objects.nonNull(areaId)){
                        Organization org = organizationMap.get(areaId);
                        if(Objects.nonNull(org)){
                            //设置该区域对应的监管单位
                            company.setSupervisionUnit(org.getId());
                            company.setSupervisionAreaId(org.getAreaId());
                        }
                    }
                }
            }else {
                // When the area is missing, the supervision unit and area are set to 0 and the
                // belong type to NO.
                company.setSupervisionUnit(0L);
                company.setSupervisionAreaId(0L);
                company.setBelongType(CompanyBelongTypeEnum.NO.getValue());
            }
            updateCompanyList.add(company);
        }

        // The same list feeds both provider calls: first the company rows, then the supervise data
        // on the next call.
        companyProvideBySuperviseService.updateCompanyByIdList(updateCompanyList, userId);
        //更新监管单位信息
        companyProvideBySuperviseService.updateCompanySuperviseByCidList(updateCompanyList, userId);
    }

    @Override
    public void handleConfirmOtherAsyncTasks(CompanyChangeConfirmOtherAsyncTaskContext context) {
        List<Long> cidList = context.getCidList();
        Long userId = context.getUserId();
        //处理停推信息
        CompanyProposedChangeStatusForCidParam companyProposedChangeStatusForCidParam = new CompanyProposedChangeStatusForCidParam();
        companyProposedChangeStatusForCidParam.setUserId(userId);
        companyProposedChangeStatusForCidParam.setCidList(cidList);
        // Restore updates stop-push rows by cid list alone with the NORMAL stop type, not per
        // target area as the intra-migration strategy does.
        companyProposedChangeStatusForCidParam.setStopType(StopTypeEnums.NORMAL.getCode());
        companyProposedChangeStatusForCidParam.setStatus(StopStatusEnums.CONFIRMED.getCode());
        companyProposedChangeStatusForCidParam.setConfirmTime(LocalDateTime.now());
        // If this call throws, the user update that follows is not reached.
        companyProposedChangeProviderService.updateStatusForCid(companyProposedChangeStatusForCidParam);
        //解禁用户
        sysUserThirdService.disableOrEnableUserByCidList(cidList,0,userId);
    }

    @Override
    public Integer getSupportedChangeType() {
        // This code is the key the strategy is registered under, so only restore changes reach
        // these handlers.
        return CompanyChangeTypeEnum.restore.getCode();
    }
}
