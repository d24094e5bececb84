/*
 * Scores the construction-project simple-report item of company compliance against a full mark of
 * 5. loadRefData is called first: it fetches per-company project counts over Dubbo and turns each
 * company into three item-data rows (started, not started, total) under item code 10401.
 * calcLoseScore later reads those rows back by field name and turns the not-started count into a
 * deduction. The field names written in loadRefData must match the keys calcLoseScore looks up, so
 * both must change together.
 */
package cn.belrilia.modules.health.newcompliance.calcscore.handle;

import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItemdata;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanySubitem;
import cn.belrilia.modules.health.pojo.ComplianceTsProjectCount;
import cn.belrilia.modules.health.service.work.thirdtime.simple.ITsProjectSimpleService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.NoArgsConstructor;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Service;

/**
 *功能描述: 建设项目 简单上报 计算规则
 */
@Service
@NoArgsConstructor
public class NewTsProjectSimpleScoreCalcHandle implements NewScoreCalcHandle {

    /**
     * Remote Dubbo service that supplies the project counts; its absence would fail loadRefData on
     * the first non-empty call.
     */
    @DubboReference
    private ITsProjectSimpleService tsProjectSimpleService;

    @Override
    public String support() {
        // Key this handler reports through the NewScoreCalcHandle contract; it must stay unique
        // among handlers that share that contract.
        return "04";
    }

    /**
     * 功能描述: 5
     * @return
     */
    @Override
    public BigDecimal itemTotalScore() {
        // Matches the deduction cap of -5 in calcLoseScore, so the score for this item never falls
        // below zero.
        return new BigDecimal("5");
    }

    /**
     * 功能描述: 加载关联数据
     * @param cids 查询企业list
     * @param params
     * @return
     */
    @Override
    public List<NewComplianceCompanyItemdata> loadRefData(List<Long> cids, Map<String, Object> params) {
        // A null or empty company list returns early, so the remote service is never called with
        // nothing to query.
        if (CollectionUtils.isEmpty(cids)) {
            return Collections.emptyList();
        }
        // The second argument 2 is passed unchanged to the remote query.
        List<ComplianceTsProjectCount> complianceTsProjectCount = tsProjectSimpleService.getComplianceTsProjectCount(cids, 2);
        // 以cid 为键
        Map<Long, List<ComplianceTsProjectCount>> cidMap = complianceTsProjectCount.stream().collect(Collectors.groupingBy(ComplianceTsProjectCount::getCid));
        List<NewComplianceCompanyItemdata> list = new ArrayList<>();
        ComplianceTsProjectCount tsCount;
        // Iterating the input cids rather than the query result gives every requested company
        // three rows, in input order, even without a matching record.
        for (Long cid : cids) {
            tsCount = new ComplianceTsProjectCount();
            List<ComplianceTsProjectCount> complianceTsProjectCounts = cidMap.get(cid);
            if (CollectionUtils.isNotEmpty(complianceTsProjectCounts)) {
                // Only the first record per cid is used; any further records for the same cid are
                // ignored.
                tsCount = complianceTsProjectCounts.get(0);
            }
            // Each row carries the numeric count as a string, which calcLoseScore parses back with
            // Integer.parseInt.
            NewComplianceCompanyItemdata itemData = new NewComplianceCompanyItemdata();
            itemData.setItemcodeId(10401L);
            itemData.setCid(cid);
            itemData.setFieldName("startedNum");
            itemData.setResultData(tsCount.getStartedNum().toString());
            list.add(itemData);
            itemData = new NewComplianceCompanyItemdata();
            itemData.setItemcodeId(10401L);
            itemData.setCid(cid);
            itemData.setFieldName("notStartNum");
            itemData.setResultData(tsCount.getNotStartNum().toString());
            list.add(itemData);
            itemData = new NewComplianceCompanyItemdata();
            itemData.setItemcodeId(10401L);
            itemData.setCid(cid);
            itemData.setFieldName("totalNum");
            itemData.setResultData(tsCount.getTotalNum().toString());
            list.add(itemData);
        }
        return list;
    }

    /**
     * 功能描述: 计算扣减分值
     * @param itemcodeId
     * @param fieldsItemDataMap 本条数据的扣减项的所有value
     * @param importantTypeStr
     * @return
     */
    @Override
    public BigDecimal calcLoseScore(Long itemcodeId, Map<String, NewComplianceCompanyItemdata> fieldsItemDataMap, String importantTypeStr) {
        // A missing data map means no deduction.
        if (MapUtils.isEmpty(fieldsItemDataMap)) {
            return BigDecimal.ZERO;
        }
        BigDecimal bigDecimal = BigDecimal.ZERO;
        NewComplianceCompanyItemdata notStartData = fieldsItemDataMap.get("notStartNum");
        NewComplianceCompanyItemdata totalData = fieldsItemDataMap.get("totalNum");
        // A total of exactly "0" means there are no projects to report on, so nothing is deducted
        // whatever the not-started count says.
        if (totalData != null && StringUtils.isNotEmpty(totalData.getResultData()) && "0".equalsIgnoreCase(totalData.getResultData())) {
            // 如果建设项目总数是0 直接返回 0
            return new BigDecimal("0");
        }

        if (notStartData != null && StringUtils.isNotEmpty(notStartData.getResultData())
                && !"0".equalsIgnoreCase(notStartData.getResultData())) {
            // A non-numeric value here makes parseInt throw NumberFormatException to the caller.
            int notStartNum = Integer.parseInt(notStartData.getResultData());
            // 未上报数达到5个及以上，则一次性全扣完。
            if (notStartNum >= 5) {
                bigDecimal = new BigDecimal("-5");
            } else {
                // 每个未上报扣0.5分
                for (int i = 0; i < notStartNum; i++) {
                    bigDecimal = bigDecimal.subtract(new BigDecimal("0.5"));
                }
            }
        }
        return bigDecimal;
    }

    /**
     * 功能描述: 是否完成
     * @param subItemList
     * @return
     */
    public boolean isComplete(List<NewComplianceCompanySubitem> subItemList) {
        // Always false, whatever the sub-items.
        return false;
    }
}
