/*
 * Confirms a change that marks companies with the GE victims identify code and records the before
 * and after values. It sets the new identify on every requested company. Only companies returned
 * by the non-deleted lookup also get a yearly history row and a base change record with the old
 * identify and pickup count. The company update runs first, then the history batch, then the base
 * change batch. A separate hook refreshes company grading, saves victims time and clears the
 * identify real number for the same companies.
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

@Component
@AllArgsConstructor
public class CompanyChangeType7Strategy extends AbstractCompanyChangeStrategy {

    /**
     * The snowflake generator supplies the primary key of each history row.
     */
    private final IdWorker idworker;
    private final ICompanyChangeInfoV3Service companyChangeInfoV3Service;
    private final ICompanyChangeInfoVictimsHistoryV3Service companyChangeInfoVictimsHistoryV3Service;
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
        // 变更信息id
        Long changeInfoId = context.getCompanyChangeInfo().getId();
        // The submitting unit's id and name are copied onto every history row.
        Long subOrgId = context.getCompanyChangeInfo().getSubOrgId();
        String subOrgName = context.getCompanyChangeInfo().getSubOrgName();
        // 变更企业cid列表
        List<Long> cidList = context.getCidList();
        Long userId = context.getUserId();
        // now
        LocalDateTime now = LocalDateTime.now();
        // The year comes from the same now that is used as the confirm time, so both always agree.
        int year = now.getYear();

        // 企业id对应的企业及监管信息
        Map<Long, CompanySuperviseModel> companySuperviseModelMap = companyChangeInfoV3Service.getCompanyAndCompanySuperviseMapByCidExcludeDelete(cidList);

        // 变更记录history
        List<CompanyChangeInfoVictimsHistoryV3> changeInfoVictimsHistoryList = new ArrayList<>(cidList.size());
        // 基础小类变更记录
        List<CompanyBaseChangeInfoAddParam> changeInfoList = new ArrayList<>(cidList.size());
        // 更新company的条件
        List<CompanySuperviseModel> updateCompanyList = new ArrayList<>(cidList.size());
        // 修改本企业且做记录
        for (Long cid : cidList) {
            // 更新company
            CompanySuperviseModel company = new CompanySuperviseModel();
            // Every requested cid gets an update model, even one missing from the lookup map.
            company.setId(cid);
            company.setCid(cid);
            company.setVictimsIdentify(CompanyChangeVictimsIdentifyEnum.GE.getCode());
            updateCompanyList.add(company);
            // 企业变更记录
            if (companySuperviseModelMap.containsKey(cid)) {
                // Only cids found in companySuperviseModelMap get history and base change records,
                // so those two lists may be shorter than cidList.
                CompanyChangeInfoVictimsHistoryV3 changeInfoVictimsHistory = new CompanyChangeInfoVictimsHistoryV3();
                // 雪花
                changeInfoVictimsHistory.setId(idworker.nextId());
                changeInfoVictimsHistory.setYear(year);
                changeInfoVictimsHistory.setChangeInfoId(changeInfoId);
                // The history row stores the victimsGE3Last code, while getSupportedChangeType
                // reports victimsGE3.
                changeInfoVictimsHistory.setChangeType(CompanyChangeTypeEnum.victimsGE3Last.getCode());
                // 企业ID
                changeInfoVictimsHistory.setCid(cid);
                // 区域ID
                changeInfoVictimsHistory.setAreaId(companySuperviseModelMap.get(cid).getAreaDetailId());
                // 确认时间
                changeInfoVictimsHistory.setConfirmTime(now);
                // 提交单位
                changeInfoVictimsHistory.setSubOrgId(subOrgId);
                changeInfoVictimsHistory.setSubOrgName(subOrgName);
                // 操作人
                changeInfoVictimsHistory.setCreateBy(userId);
                changeInfoVictimsHistory.setCreateDate(now);
                changeInfoVictimsHistory.setUpdateBy(userId);
                changeInfoVictimsHistory.setUpdateDate(now);
                changeInfoVictimsHistory.setIsValid(1);
                changeInfoVictimsHistoryList.add(changeInfoVictimsHistory);

                // 基础小类变更记录
                CompanyBaseChangeInfoAddParam cbc = new CompanyBaseChangeInfoAddParam();
                cbc.setCid(cid);
                // The before value is the identify read before this confirmation; the after value
                // is the GE code now being written.
                cbc.setBeforeValue(String.valueOf(companySuperviseModelMap.get(cid).getVictimsIdentify()));
                cbc.setAfterValue(String.valueOf(CompanyChangeVictimsIdentifyEnum.GE.getCode()));
                // A null pickup count is stored as an empty string, and the after value is left
                // null, so the record keeps only the prior count.
                cbc.setBeforeValue2(Objects.isNull(companySuperviseModelMap.get(cid).getPickupCount()) ? "" : String.valueOf(companySuperviseModelMap.get(cid).getPickupCount()));
                cbc.setAfterValue2(null);
                cbc.setChangeType(CompanyBaseChangeTypeEnum.PICKUPCOUNT_VICTIMS.getValue());
                // changeTime reads the clock again with java.util.Date, so it can differ slightly
                // from the now used for the history rows.
                cbc.setChangeTime(new Date());
                cbc.setCreateBy(userId);
                cbc.setUpdateBy(userId);
                changeInfoList.add(cbc);
            }
        }
        // 更新企业标识
        companyProvideBySuperviseService.updateCompanyByIdList(updateCompanyList, userId);

        // 保存变更历史记录
        companyChangeInfoVictimsHistoryV3Service.batchSaveCompanyChangeInfoVictimsHistory(changeInfoVictimsHistoryList);

        // 创建基础小类变更记录
        companyBaseChangeInfoProviderService.batchAddChangeInfo(changeInfoList);
    }

    /**
     * A second hook that works on its own context's cid list. It refreshes grading with
     * COMPANYCHANGE as the event source, then updates victims data through the provider.
     */
    @Override
    public void handleConfirmOtherAsyncTasks(CompanyChangeConfirmOtherAsyncTaskContext context) {
        List<Long> cidList = context.getCidList();

        // 刷新企业评估分级
        companyGradeV3RefreshService.refreshCompanyGradeByCids(cidList, CompanyGradeEventSource.COMPANYCHANGE);

        // First saves the victims time for these companies, then sets their identify real number
        // to null.
        victimsInfoService.saveCompanyVictimsTime(cidList);
        // 清空identify实际人数
        victimsInfoService.updateIdentifyRealNumSetNull(cidList);
    }


    /**
     * Returns the victimsGE3 code as the change type this strategy handles.
     */
    @Override
    public Integer getSupportedChangeType() {
        return CompanyChangeTypeEnum.victimsGE3.getCode();
    }

}
