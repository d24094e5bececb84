/*
 * Scores the item with code value "04" out of 5 points, using project counts fetched from a remote
 * service. loadRefData turns each company's counts into three item-data rows under item code
 * 10401, with the fields startedNum, notStartNum and totalNum. calcLoseScore later reads
 * notStartNum and totalNum back by field name and deducts one point per not-started project,
 * capped at 5. calcSubItemScore adds the sub-items' negative lose scores to the 5-point base.
 */
package cn.belrilia.modules.health.compliance.calcscore.handle;

import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemdata;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanySubitem;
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
 * 功能描述：计算分数实现
 */
@Service
@NoArgsConstructor
public class TsProjectSimpleScoreCalcHandle implements ScoreCalcHandle{

    /**
     * A remote Dubbo proxy injected by the framework; loadRefData cannot fetch counts without it.
     */
    @DubboReference
    private ITsProjectSimpleService tsProjectSimpleService;

    @Override
    public String support() {
        return "04";
    }

    @Override
    public BigDecimal itemTotalScore() {
        // This value matches the 5-point base in calcSubItemScore and the -5 cap in calcLoseScore.
        return new BigDecimal("5");
    }

    /**
     * 根据所有的企业id列表（查询参考）
     *
     * @param cids
     * @return
     */
    @Override
    public List<ComplianceCompanyItemdata> loadRefData(List<Long> cids, Map<String, Object> params) {
        // A null or empty cid list returns before any remote call is made.
        if(CollectionUtils.isEmpty(cids)){
            return Collections.emptyList();
        }

        // Fetches counts for all companies in one call, then groups them by cid so each company's
        // lookup below is a single map get.
        List<ComplianceTsProjectCount> list = tsProjectSimpleService.getComplianceTsProjectCount(cids,5);
        Map<Long, List<ComplianceTsProjectCount>> cidMap = list.stream().collect(Collectors.groupingBy(ComplianceTsProjectCount::getCid));
        List<ComplianceCompanyItemdata> companyItemdatas = new ArrayList<>();
        for (Long cid : cids) {
            // An empty count is the fallback when the service returned nothing for this cid; when
            // it did return rows, only the first one is used.
            ComplianceTsProjectCount tsCount = new ComplianceTsProjectCount();
            List<ComplianceTsProjectCount> complianceTsProjectCounts = cidMap.get(cid);
            if(CollectionUtils.isNotEmpty(complianceTsProjectCounts)){
                tsCount = complianceTsProjectCounts.get(0);
            }
            //已开展项目数
            ComplianceCompanyItemdata itemData = new ComplianceCompanyItemdata();
            // All three rows share item code 10401 and differ only by field name, which is the key
            // calcLoseScore looks them up by.
            itemData.setItemcodeId(10401L);
            itemData.setCid(cid);
            itemData.setFieldName("startedNum");
            itemData.setResultData(tsCount.getStartedNum().toString());
            companyItemdatas.add(itemData);

            //未开展项目数
            itemData = new ComplianceCompanyItemdata();
            itemData.setItemcodeId(10401L);
            itemData.setCid(cid);
            itemData.setFieldName("notStartNum");
            itemData.setResultData(tsCount.getNotStartNum().toString());
            companyItemdatas.add(itemData);

            //项目总数
            itemData = new ComplianceCompanyItemdata();
            itemData.setItemcodeId(10401L);
            itemData.setCid(cid);
            itemData.setFieldName("totalNum");
            itemData.setResultData(tsCount.getTotalNum().toString());
            companyItemdatas.add(itemData);
        }
        return companyItemdatas;
    }

    /**
     * 计算失分
     *
     * @param itemcodeId  itemcodeId
     * @param fieldsItemDataMap 字段集合
     * @return
     */
    @Override
    public BigDecimal calcLoseScore(Long itemcodeId, Map<String, ComplianceCompanyItemdata> fieldsItemDataMap,String importantTypeStr) {
        // With no field data, nothing is deducted.
        if (MapUtils.isEmpty(fieldsItemDataMap)) {
            return BigDecimal.ZERO;
        }

        BigDecimal bigDecimal = BigDecimal.ZERO;
        ComplianceCompanyItemdata notStartData = fieldsItemDataMap.get("notStartNum");
        ComplianceCompanyItemdata totalData = fieldsItemDataMap.get("totalNum");

        // A total of exactly "0" means there are no projects, so nothing is lost whatever
        // notStartNum says.
        if(totalData!=null && StringUtils.isNotEmpty(totalData.getResultData()) &&
                "0".equalsIgnoreCase(totalData.getResultData())){
            return new BigDecimal("0");
        }

        // Only a non-empty notStartNum other than "0" is parsed; a non-numeric value makes
        // parseInt throw NumberFormatException.
        if(notStartData!=null && StringUtils.isNotEmpty(notStartData.getResultData()) &&
                !"0".equalsIgnoreCase(notStartData.getResultData())){
            int notStartNum = Integer.parseInt(notStartData.getResultData());
            // The deduction is capped at the full 5 points: 7 not started returns -5, while 3 runs
            // the loop three times and returns -3.
            if(notStartNum >= 5)  return new BigDecimal("-5");
            for (int i = 0; i <notStartNum ; i++) {
                bigDecimal = bigDecimal.subtract(new BigDecimal("1"));
            }
        }

        return bigDecimal;
    }

    public BigDecimal calcSubItemScore(List<ComplianceCompanySubitem> subItemList) {
        // The same 5-point total that itemTotalScore reports is the starting value here.
        BigDecimal totalScore = new BigDecimal("5");
        if(CollectionUtils.isNotEmpty(subItemList)){
            for (ComplianceCompanySubitem subitem : subItemList) {
                // Lose scores from calcLoseScore are zero or negative, so adding them lowers the
                // base: sub-items of -3 and -1 give 1.
                totalScore = totalScore.add(subitem.getLoseScore());
            }
        }
        return totalScore;
    }

    public boolean isComplete(List<ComplianceCompanySubitem> subItemList) {
        // Always reports the item as not complete, whatever the sub-items hold.
        return false;
    }
}
