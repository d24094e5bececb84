/*
 * Scheduled job handlers that push compliance data refreshes into IComplianceScoreRefreshService.
 * Two handlers load the companies whose compliance status is in a fixed set, reduce them to
 * distinct company ids, and call reloadRefData with a null second argument and an array of item
 * codes. refreshAllCompliance takes its item codes from the cached item-code list unless the job
 * parameter names one. refreshOrgCode03ByGradeLastReport always passes the single code "03" and
 * also includes NON_COMPLIANT_EXIT_ITEMS companies. The remaining handler only triggers the
 * business-data update service.
 */
package cn.belrilia.modules.health.compliance.task;

import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyInfo;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemcode;
import cn.belrilia.modules.health.compliance.enums.ComplianceInfoStatusEnum;
import cn.belrilia.modules.health.compliance.service.IBusinessDataUpdateRefreshService;
import cn.belrilia.modules.health.compliance.service.IComplianceCompanyInfoService;
import cn.belrilia.modules.health.compliance.service.IComplianceCompanyItemcodeService;
import cn.belrilia.modules.health.compliance.service.IComplianceScoreRefreshService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import jakarta.annotation.Resource;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Slf4j
public class ComplianceScoreRefreshTask {
    @Resource
    IComplianceScoreRefreshService scoreRefreshService;
    @Resource
    IBusinessDataUpdateRefreshService businessDataUpdateRefreshService;
    @Resource
    IComplianceCompanyInfoService companyInfoService;
    @Autowired
    IComplianceCompanyItemcodeService itemcodeService;

    @XxlJob("ComplianceScoreRefreshTask-businessDataUpdateRefresh")
    public void businessDataUpdateRefresh(List<Long> cidList, String itemCodeId) {
        businessDataUpdateRefreshService.exeBussinessDataUpdateTask();
    }

    /**
     * 刷新所有合规企业的镜像数据
     */
    @XxlJob("ComplianceScoreRefreshTask-refreshAllCompliance")
    public void refreshAllCompliance() {
        // Four statuses are included here; NON_COMPLIANT_EXIT_ITEMS is left out, unlike the
        // handler below.
        List<ComplianceCompanyInfo> allComplianceCids = companyInfoService.getAllComplianceCids(Arrays.asList(
                ComplianceInfoStatusEnum.COMPLIANT.getKey(),
                ComplianceInfoStatusEnum.BASIC_COMPLIANT.getKey(),
                ComplianceInfoStatusEnum.EVALUATION_IN_PROGRESS.getKey(),
                ComplianceInfoStatusEnum.NON_COMPLIANT_INDEX.getKey()
        ));
        // With no matching companies the job returns before reading its parameter, so no reload
        // runs at all.
        if (CollectionUtils.isEmpty(allComplianceCids)) {
            return;
        }
        String jobParam = XxlJobHelper.getJobParam();

        JSONObject jsonObject = JSON.parseObject(jobParam);
        String itemCodeParam = null;
        // The null check covers a parameter that fastjson parses to null; a JSON object without an
        // itemCode key also leaves itemCodeParam null, so the full code set is used.
        if (jsonObject != null && jsonObject.containsKey("itemCode")) {
            itemCodeParam = jsonObject.getString("itemCode");
        }
        // distinct keeps each cid once even if several info rows share it, so no company is
        // reloaded twice in one call.
        List<Long> allComplianceCidList = allComplianceCids.stream().map(ComplianceCompanyInfo::getCid).distinct().collect(Collectors.toList());
        List<ComplianceCompanyItemcode> allItemcode = itemcodeService.getCacheAllItemcode();
        // By default only cached item codes whose type equals 1 are refreshed; the Set drops
        // repeated codes, so the array follows the set's iteration order rather than the cache's.
        Set<String> codeSet = allItemcode.stream().filter(f -> Objects.equals(f.getType(), 1)).map(ComplianceCompanyItemcode::getCode).collect(Collectors.toSet());
        final String[] itemCodes = codeSet.toArray(new String[codeSet.size()]);
        XxlJobHelper.log("需刷新合规企业数：{}", allComplianceCidList.size());
        // A non-blank itemCode parameter replaces the cached set and refreshes just that one code,
        // whether or not it is among the type-1 codes.
        if (StringUtils.isNotBlank(itemCodeParam)) {
            XxlJobHelper.log("刷新单项数据， itemCodeParam：{}", itemCodeParam);
            scoreRefreshService.reloadRefData(allComplianceCidList, null, new String[]{itemCodeParam});
        } else {
            scoreRefreshService.reloadRefData(allComplianceCidList, null, itemCodes);
        }
    }

    @XxlJob("ComplianceScoreRefreshTask-refreshOrgCode03ByGradeLastReport")
    public void refreshOrgCode03ByGradeLastReport() {
        List<ComplianceCompanyInfo> allComplianceCids = companyInfoService.getAllComplianceCids(Arrays.asList(
                ComplianceInfoStatusEnum.COMPLIANT.getKey(),
                ComplianceInfoStatusEnum.BASIC_COMPLIANT.getKey(),
                ComplianceInfoStatusEnum.EVALUATION_IN_PROGRESS.getKey(),
                ComplianceInfoStatusEnum.NON_COMPLIANT_INDEX.getKey(),
                ComplianceInfoStatusEnum.NON_COMPLIANT_EXIT_ITEMS.getKey()
        ));
        if (CollectionUtils.isEmpty(allComplianceCids)) {
            return;
        }
        List<Long> allComplianceCidList = allComplianceCids.stream().map(ComplianceCompanyInfo::getCid).distinct().collect(Collectors.toList());
        // Unlike refreshAllCompliance, this handler never reads the job parameter and always
        // refreshes code "03" only, for the five statuses above.
        scoreRefreshService.reloadRefData(allComplianceCidList, null, new String[]{"03"});
    }
}
