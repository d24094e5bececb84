/*
 * Recomputes each company's credit-supervision flag and its comma-separated source list from three
 * checks: a live online monitoring device, a standard first-aid training base, and a completed new
 * compliance record. The matches are merged into one map from company id to source codes. That map
 * is compared with the previously stored sources, which are read only from the device query rows.
 * Only companies whose sources changed are written through the remote company service. Companies
 * flagged before that now match no check are reset to 0 with an empty source list.
 */
package cn.belrilia.modules.health.supervise.task.onlinemonitor;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.common.util.CommonUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.enums.CompanyCreditSuperviseSourceEnum;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyInfo;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyInfoService;
import cn.belrilia.modules.health.onlineMonitoring.vo.OnlineDeviceCreditSupervise;
import cn.belrilia.modules.health.supervise.dao.company.CompanyDcMapper;
import cn.belrilia.modules.health.supervise.service.onlineMonitoring.IOnlineDeviceService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Component
public class CreditSuperviseTask {

    /**
     * Remote Dubbo service pinned to version 1.0.0; both the update and the reset below go through
     * its updateCompanyOnlyBaseInfo with a null second argument.
     */
    @DubboReference(version = "1.0.0")
    private ICompanyProvideBySuperviseService companyService;

    @Autowired
    private IOnlineDeviceService deviceService;

    @Autowired
    private CompanyDcMapper companyDcMapper;

    @Autowired
    private INewComplianceCompanyInfoService companyInfoService;


    /**
     * 更新企业信用监管状态 schedule
     *
     * 更新逻辑：
     * 1. 存在有智能监测设备（在线监测）
     * 2. 急救训练基地
     * 3. 已完成的新版合规诊断状态
     *
     * @param cids 企业id
     */
    @XxlJob("CreditSuperviseTask-updateCreditSupervise")
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void updateCreditSupervise(List<Long> cids) {
        log.info("更新企业信用监管状态start..");

        // With no ids passed in, the job parameter can name one company as JSON with a cid field,
        // e.g. {"cid": 42} narrows the run to List.of(42); otherwise cids stays null or empty and
        // is handed to the three queries as such.
        if (CollectionUtils.isEmpty(cids)){
            String jobParam = XxlJobHelper.getJobParam();
            if (StringUtils.isNotBlank(jobParam)){
                JSONObject jsonObj = JSON.parseObject(jobParam);

                if (jsonObj != null){
                    // 指定执行某个单位更新
                    Long cid = jsonObj.getLong("cid");
                    if (cid != null){
                        cids = List.of(cid);
                    }
                }
            }
        }

        // 三个有一个则需要更新信用监管状态
        // Case1：存在标准化设备，且没有软删除
        List<OnlineDeviceCreditSupervise> hasJcJkDeviceList = deviceService.getHasJcJkDeviceCid(cids);
        // Company id to stored source string, kept only for device-query rows whose
        // creditSupervise is 1; this is the "before" state for both comparison loops.
        Map<Long, String> oldCreditSuperviseSet =  new HashMap<>();
        // Company id to the source codes matched in this run; a key exists only if at least one
        // check matched, so an absent key means the company has no source now.
        Map<Long, Set<Integer>> creditSuperviseMap = new HashMap<>();

        if (CollectionUtils.isNotEmpty(hasJcJkDeviceList)){

            // 原先就有信用监管的key、value
            oldCreditSuperviseSet =  hasJcJkDeviceList.stream().filter(f -> Objects.equals(f.getCreditSupervise(),1))
                    .collect(Collectors.toMap(OnlineDeviceCreditSupervise::getCid, OnlineDeviceCreditSupervise::getCreditSuperviseSource));

            // 排除软删除的设备
            Set<Long> onlineDeviceCidSet = hasJcJkDeviceList.stream().filter(f -> f.getDeviceId() > 0).map(OnlineDeviceCreditSupervise::getCid).collect(Collectors.toSet());

            // Only rows with deviceId above 0 count as a device source, while every flagged row
            // still fed the old state above.
            for (Long cid : onlineDeviceCidSet) {
                creditSuperviseMap.computeIfAbsent(cid, k -> new HashSet<>()).add(CompanyCreditSuperviseSourceEnum.ONLINE_DEVICE.getCode());
            }
        }
        // Case2：急救训练基地，
        List<Company> trainingBaseList = companyDcMapper.listStandardTrainingBase(cids);
        // computeIfAbsent merges the TRAININGBASE code into any set already started for the same
        // company.
        if (CollectionUtils.isNotEmpty(trainingBaseList)){
            Set<Long> trainingBaseSet = trainingBaseList.stream().map(Company::getId).collect(Collectors.toSet());
            for (Long cid : trainingBaseSet) {
                creditSuperviseMap.computeIfAbsent(cid, k -> new HashSet<>()).add(CompanyCreditSuperviseSourceEnum.TRAININGBASE.getCode());
            }
        }

        // Case3： 已完成的新版合规验证状态
        List<NewComplianceCompanyInfo> complianceCompanyInfos = companyInfoService.listReformRemainDateInfo(cids);
        // A company that passes all three checks ends up with three codes in its set.
        if (CollectionUtils.isNotEmpty(complianceCompanyInfos)) {
            Set<Long> complianceCidSet = complianceCompanyInfos.stream().map(NewComplianceCompanyInfo::getCid).collect(Collectors.toSet());
            for (Long cid : complianceCidSet) {
                creditSuperviseMap.computeIfAbsent(cid, k -> new HashSet<>()).add(CompanyCreditSuperviseSourceEnum.COMPLIANCECOMPANY.getCode());
            }
        }

        // do compare to confirm which company must to be update disposition
        // 是否存在新增信用监管的企业
        for (Long newcreditSuperviseCid : creditSuperviseMap.keySet()) {
            Set<Integer> dataSourceSet = creditSuperviseMap.get(newcreditSuperviseCid);
            String oldCreditSuperviseSources = oldCreditSuperviseSet.get(newcreditSuperviseCid);
            // A company with no stored row gives null here; a null parse result is replaced by an
            // empty list so the size check below still works.
            List<Integer> oldDataSourceSet = CommonUtil.str2IntegerList(oldCreditSuperviseSources,",");
            if (oldDataSourceSet == null) {
                oldDataSourceSet = new ArrayList<>();
            }
            // Equal means the same size and the new set holds every stored code, e.g. set {x, y}
            // against stored "y,x" is skipped, set {x} against "x,y" is rewritten, and a repeated
            // stored code like "x,x" differs in size from {x}, so it is rewritten too.
            boolean isEqual = dataSourceSet.size()== oldDataSourceSet.size() && CollUtil.containsAll(dataSourceSet, oldDataSourceSet);

            if (!isEqual) {
                // The flag is set to 1 and the source string rebuilt from the HashSet, so the code
                // order follows set iteration, not the order of the checks.
                CompanySuperviseModel c = new CompanySuperviseModel();
                c.setId(newcreditSuperviseCid);
                c.setCreditSupervise(1);
                c.setCreditSuperviseSource(StringUtils.join(dataSourceSet,","));
                companyService.updateCompanyOnlyBaseInfo(c,null);
                XxlJobHelper.log("cid:{}, 修改信用监管信息，oldDataSourceSet：{}， dataSourceSet：{} ",c.getId(),oldCreditSuperviseSources,StringUtils.join(dataSourceSet,","));
            }
        }

        // 是否存在移除信用监管的企业
        for (Long oldcreditSuperviseCid : oldCreditSuperviseSet.keySet()) {
            // A company flagged before but matched by no check this run is cleared; still-matching
            // companies were handled by the loop above.
            if (!creditSuperviseMap.containsKey(oldcreditSuperviseCid)) {
                // 重置信用监管状态
                CompanySuperviseModel c = new CompanySuperviseModel();
                c.setId(oldcreditSuperviseCid);
                c.setCreditSupervise(0);
                c.setCreditSuperviseSource("");
                XxlJobHelper.log("cid:{}, 原信用监管为1， 更新信用监管状态为0",c.getId());
                companyService.updateCompanyOnlyBaseInfo(c,null);
            }
        }

        log.info("更新企业信用监管状态end..");
    }


}
