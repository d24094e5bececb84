/*
 * Two scheduled jobs recompute compliance reference data for companies in chosen compliance
 * statuses, and a third hands business-data refresh to its service. refreshAllCompliance first
 * marks the loaded records through updateComplianceIndusInvalid. It then keeps only companies with
 * an industry id and reloads either every type-1 item code or one code named in the job parameter,
 * through the V2 or the older reload path. refreshOrgCode03ByGradeLastReport covers one more
 * status, skips both the invalidation and the industry filter, and always reloads only code "03"
 * through the older path.
 */
package cn.belrilia.modules.health.newcompliance.task;

import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyInfo;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItemcode;
import cn.belrilia.modules.health.newcompliance.enums.NewComplianceInfoStatusEnum;
import cn.belrilia.modules.health.newcompliance.service.INewBusinessDataUpdateRefreshService;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyInfoService;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyItemcodeService;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceScoreRefreshService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 合规企业信息指标刷新业务
 */
@Slf4j
@Component
public class NewComplianceScoreRefreshTask {

    @Autowired
    INewComplianceScoreRefreshService scoreRefreshService;

    @Autowired
    INewBusinessDataUpdateRefreshService businessDataUpdateRefreshService;

    @Autowired
    INewComplianceCompanyInfoService companyInfoService;

    @Autowired
    INewComplianceCompanyItemcodeService itemcodeService;

    @XxlJob("NewComplianceScoreRefreshTask-businessDataUpdateRefresh")
    public void businessDataUpdateRefresh(List<Long> cidList, String itemCodeId) {
        // The work is done entirely by the service; the cidList and itemCodeId arguments are not
        // passed on.
        businessDataUpdateRefreshService.exeBussinessDataUpdateTask();
    }

    /**
     * 刷新是在行业中企业的指标，仅行业内企业会刷新
     */
    @XxlJob("NewComplianceScoreRefreshTask-refreshAllCompliance")
    public void refreshAllCompliance() {
        // The null first argument applies no extra filter here, and the four statuses are the only
        // ones taken; NON_COMPLIANT_EXIT_ITEMS is not among them.
        List<NewComplianceCompanyInfo> allComplianceCids = companyInfoService.listComplianceIndusStatus(null, Arrays.asList(NewComplianceInfoStatusEnum.COMPLIANT.getKey(), NewComplianceInfoStatusEnum.BASIC_COMPLIANT.getKey(), NewComplianceInfoStatusEnum.EVALUATION_IN_PROGRESS.getKey(), NewComplianceInfoStatusEnum.NON_COMPLIANT_INDEX.getKey()));
        if (CollectionUtils.isEmpty(allComplianceCids)) {
            // With no matching companies the job ends before the invalidation below, so nothing is
            // written.
            return;
        }
        // 设注销为无效
        companyInfoService.updateComplianceIndusInvalid(allComplianceCids);
        // The optional job parameter is a JSON object whose keys "itemCode" and "v" are read
        // below. An empty parameter leaves jsonObject null, so the defaults apply: all item codes
        // through the older path.
        String jobParam = XxlJobHelper.getJobParam();
        JSONObject jsonObject = JSON.parseObject(jobParam);
        String itemCodeParam = null;
        String versionParam = "";
        if (jsonObject != null) {
            if (jsonObject.containsKey("itemCode")) {
                itemCodeParam = jsonObject.getString("itemCode");
            }
            if (jsonObject.containsKey("v")) {
                versionParam = jsonObject.getString("v");
            }
        }
        // The invalidation above ran on every loaded record, but only records with an industry id
        // are refreshed. A company with several such records is refreshed once because of
        // distinct().
        List<Long> allComplianceCidList = allComplianceCids.stream().filter(f -> f.getComplianceIndusId() != null).map(NewComplianceCompanyInfo::getCid).distinct().collect(Collectors.toList());
        List<NewComplianceCompanyItemcode> allItemcode = itemcodeService.getCacheAllItemcode();
        // Only cached item codes of type 1 are refreshed by default. The Set drops duplicate
        // codes, and the array order follows the set, not the cache.
        Set<String> codeSet = allItemcode.stream().filter(f -> Objects.equals(f.getType(), 1)).map(NewComplianceCompanyItemcode::getCode).collect(Collectors.toSet());
        String[] itemCodes = codeSet.toArray(new String[codeSet.size()]);
        XxlJobHelper.log("需刷新合规企业数：{}", allComplianceCidList.size());
        // Only the exact value "v2" selects reloadRefDataV2; any other value or a missing key uses
        // reloadRefData. For example, {"v":"v2"} reloads every type-1 code through V2.
        if ("v2".equals(versionParam)) {
            // A non-blank itemCode replaces the whole code set with that single code; a blank one
            // falls back to all type-1 codes.
            if (StringUtils.isNotBlank(itemCodeParam)) {
                XxlJobHelper.log("刷新单项数据， itemCodeParam：{}", itemCodeParam);
                scoreRefreshService.reloadRefDataV2(allComplianceCidList, null, new String[]{itemCodeParam});
            } else {
                scoreRefreshService.reloadRefDataV2(allComplianceCidList, null, itemCodes);
            }
        } else {
            if (StringUtils.isNotBlank(itemCodeParam)) {
                XxlJobHelper.log("刷新单项数据， itemCodeParam：{}", itemCodeParam);
                scoreRefreshService.reloadRefData(allComplianceCidList, null, new String[]{itemCodeParam});
            } else {
                scoreRefreshService.reloadRefData(allComplianceCidList, null, itemCodes);
            }
        }
    }

    /**
     * 根据行业等级获取当前企业的最新的评定报告来刷新03类型的ref数据
     */
    @XxlJob("NewComplianceScoreRefreshTask-refreshOrgCode03ByGradeLastReport")
    public void refreshOrgCode03ByGradeLastReport() {
        List<NewComplianceCompanyInfo> allComplianceCids = companyInfoService.getAllComplianceCids(
                Arrays.asList(
                        NewComplianceInfoStatusEnum.COMPLIANT.getKey(),
                        NewComplianceInfoStatusEnum.BASIC_COMPLIANT.getKey(),
                        NewComplianceInfoStatusEnum.EVALUATION_IN_PROGRESS.getKey(),
                        NewComplianceInfoStatusEnum.NON_COMPLIANT_INDEX.getKey(),
                        NewComplianceInfoStatusEnum.NON_COMPLIANT_EXIT_ITEMS.getKey()
                )
        );
        if (CollectionUtils.isEmpty(allComplianceCids)) {
            return;
        }
        // No industry-id filter is applied here, unlike refreshAllCompliance, and the job
        // parameter is not read.
        List<Long> allComplianceCidList = allComplianceCids.stream().map(NewComplianceCompanyInfo::getCid).distinct().collect(Collectors.toList());
        scoreRefreshService.reloadRefData(allComplianceCidList, null, new String[]{"03"});
    }

}
