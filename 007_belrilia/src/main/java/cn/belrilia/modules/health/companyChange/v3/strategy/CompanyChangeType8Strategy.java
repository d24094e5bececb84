/*
 * Applies a confirmed change that sets the victim identity of each selected company to L, and
 * records the change for companies that already have supervision data. handleConfirm first loads
 * the existing supervision records in one call. It then builds three lists in a single pass over
 * the company ids: identity updates for every id, plus history rows and base change records only
 * for ids found in that map. It writes them in this order: company updates, history rows, then
 * change records. handleConfirmOtherAsyncTasks runs follow-up work on the same ids, and
 * getSupportedChangeType gives the change type code this strategy is chosen for.
 */
package cn.belrilia.modules.health.companyChange.v3.strategy;

import cn.belrilia.modules.datacentre.enums.CompanyBaseChangeTypeEnum;
import cn.belrilia.modules.datacentre.model.companyBaseChangeInfo.CompanyBaseChangeInfoAddParam;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.provider.ICompanyBaseChangeInfoProviderService;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByVictimsInfoService;
import cn.belrilia.modules.health.companyChange.v3.entity.CompanyChangeInfoVictimsHistoryV3;
import cn.belrilia.modules.health.companyChange.v3.service.ICompanyChangeInfoV3Service;
import cn.belrilia.modules.health.companyChange.v3.service.ICompanyChangeInfoVictimsHistoryV3Service;
import cn.belrilia.modules.health.companyChange.v3.strategy.context.CompanyChangeConfirmContext;
import cn.belrilia.modules.health.companyChange.v3.strategy.context.CompanyChangeConfirmOtherAsyncTaskContext;
import cn.belrilia.modules.health.supervise.enums.company.grade.CompanyGradeEventSource;
import cn.belrilia.modules.health.supervise.enums.companyChange.CompanyChangeTypeEnum;
import cn.belrilia.modules.health.supervise.enums.companyChange.CompanyChangeVictimsIdentifyEnum;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3RefreshService;
import cn.belrilia.snowflake.IdWorker;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 企业数据变更策略：受害者身份变更为L（victimsL3）
 */
@AllArgsConstructor
@Component
public class CompanyChangeType8Strategy extends AbstractCompanyChangeStrategy {
    /**
     * Supplies the history row ids, with one nextId call per company that has supervision data.
     */
    private final IdWorker idworker;
    private final ICompanyChangeInfoV3Service companyChangeInfoV3Service;
    private final ICompanyChangeInfoVictimsHistoryV3Service companyChangeInfoVictimsHistoryV3Service;

    /**
     * Used only by handleConfirmOtherAsyncTasks, to recompute company grades after the change.
     */
    @Autowired
    private ICompanyGradeV3RefreshService companyGradeV3RefreshService;

    @DubboReference
    private ICompanyBaseChangeInfoProviderService companyBaseChangeInfoProviderService;

    @DubboReference(version = "1.0.0")
    private ICompanyProvideBySuperviseService companyProvideBySuperviseService;

    @DubboReference(version = "1.0.0")
    private ICompanyProvideByVictimsInfoService victimsInfoService;

    @Override
    public void handleConfirm(CompanyChangeConfirmContext context) {
        // The change id, sub-org and user are read once and copied onto every history row and
        // change record.
        Long changeInfoId = context.getCompanyChangeInfo().getId();
        Long subOrgId = context.getCompanyChangeInfo().getSubOrgId();
        String subOrgName = context.getCompanyChangeInfo().getSubOrgName();
        List<Long> cidList = context.getCidList();
        Long userId = context.getUserId();

        // One timestamp is shared by all history rows, so a batch carries the same year, confirm
        // time and create/update time; the change records take their own new Date() instead.
        LocalDateTime now = LocalDateTime.now();
        int year = now.getYear();

        // 一、查询企业现有监管信息
        Map<Long, CompanySuperviseModel> companySuperviseModelMap = companyChangeInfoV3Service.getCompanyAndCompanySuperviseMapByCidExcludeDelete(cidList);

        // Each list is sized to the id count, the most it can hold; a null id list fails here, and
        // with an empty id list all three lists stay empty yet the three write calls below still
        // run.
        List<CompanyChangeInfoVictimsHistoryV3> changeInfoVictimsHistoryList = new ArrayList<>(cidList.size());
        List<CompanyBaseChangeInfoAddParam> changeInfoList = new ArrayList<>(cidList.size());
        List<CompanySuperviseModel> updateCompanyList = new ArrayList<>(cidList.size());
        // 二、组装各企业的变更数据
        for (Long cid : cidList) {
            // 1、企业受害者变更
            CompanySuperviseModel company = new CompanySuperviseModel();
            // Only id, cid and victim identity are set, so the update object carries no other
            // values.
            company.setId(cid);
            company.setCid(cid);
            company.setVictimsIdentify(CompanyChangeVictimsIdentifyEnum.L.getCode());
            updateCompanyList.add(company);

            // 2、仅对已有监管信息的企业记录变更
            if (companySuperviseModelMap.containsKey(cid)) {
                // 3、企业受害者变更信息
                CompanyChangeInfoVictimsHistoryV3 changeInfoVictimsHistory = new CompanyChangeInfoVictimsHistoryV3();
                changeInfoVictimsHistory.setId(idworker.nextId());
                changeInfoVictimsHistory.setYear(year);
                changeInfoVictimsHistory.setChangeInfoId(changeInfoId);
                // History rows are tagged victimsL3Last, not the victimsL3 code returned by
                // getSupportedChangeType.
                changeInfoVictimsHistory.setChangeType(CompanyChangeTypeEnum.victimsL3Last.getCode());
                changeInfoVictimsHistory.setCid(cid);
                // The area comes from the company's existing supervision record, which is why
                // these rows are built only for ids present in the map.
                changeInfoVictimsHistory.setAreaId(companySuperviseModelMap.get(cid).getAreaDetailId());
                changeInfoVictimsHistory.setConfirmTime(now);
                changeInfoVictimsHistory.setSubOrgId(subOrgId);
                changeInfoVictimsHistory.setSubOrgName(subOrgName);
                changeInfoVictimsHistory.setCreateBy(userId);
                changeInfoVictimsHistory.setCreateDate(now);
                changeInfoVictimsHistory.setUpdateBy(userId);
                changeInfoVictimsHistory.setUpdateDate(now);
                changeInfoVictimsHistory.setIsValid(1);
                changeInfoVictimsHistoryList.add(changeInfoVictimsHistory);

                // 4、接口变更记录
                CompanyBaseChangeInfoAddParam cbc = new CompanyBaseChangeInfoAddParam();
                // Example: a company with identity 2 and a null pickup count yields beforeValue
                // "2", afterValue the L code, beforeValue2 "" and afterValue2 null.
                cbc.setCid(cid);
                // 原受害者身份
                cbc.setBeforeValue(String.valueOf(companySuperviseModelMap.get(cid).getVictimsIdentify()));
                // 现受害者身份
                cbc.setAfterValue(String.valueOf(CompanyChangeVictimsIdentifyEnum.L.getCode()));
                // 原受害者累计人数
                cbc.setBeforeValue2(Objects.isNull(companySuperviseModelMap.get(cid).getPickupCount()) ? "" : String.valueOf(companySuperviseModelMap.get(cid).getPickupCount()));
                // 现受害者累计人数
                cbc.setAfterValue2(null);
                // The identity and the accumulated count travel together in one record of type
                // PICKUPCOUNT_VICTIMS.
                cbc.setChangeType(CompanyBaseChangeTypeEnum.PICKUPCOUNT_VICTIMS.getValue());
                cbc.setChangeTime(new Date());
                cbc.setCreateBy(userId);
                cbc.setUpdateBy(userId);
                changeInfoList.add(cbc);
            }
        }

        // Updates go out for every id, including ids with no supervision record, before the
        // history rows and change records are saved.
        companyProvideBySuperviseService.updateCompanyByIdList(updateCompanyList, userId);

        companyChangeInfoVictimsHistoryV3Service.batchSaveCompanyChangeInfoVictimsHistory(changeInfoVictimsHistoryList);

        companyBaseChangeInfoProviderService.batchAddChangeInfo(changeInfoList);

    }

    @Override
    public void handleConfirmOtherAsyncTasks(CompanyChangeConfirmOtherAsyncTaskContext context) {
        // Runs the grade refresh first, then the two victims-info calls, all on the same ids.
        List<Long> cidList = context.getCidList();

        // 刷新企业评分
        companyGradeV3RefreshService.refreshCompanyGradeByCids(cidList, CompanyGradeEventSource.COMPANYCHANGE);

        // 更新【企业-受害者情况记录表（DP）】有效时间
        victimsInfoService.saveCompanyVictimsTime(cidList);

        // 将【企业-受害者情况记录表（DP）】实时人数置空
        victimsInfoService.updateIdentifyRealNumSetNull(cidList);
    }

    /**
     * Returns the victimsL3 code, the change type that selects this strategy.
     */
    @Override
    public Integer getSupportedChangeType() {
        return CompanyChangeTypeEnum.victimsL3.getCode();
    }
}
