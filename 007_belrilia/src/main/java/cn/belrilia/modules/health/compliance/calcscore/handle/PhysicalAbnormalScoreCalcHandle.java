/*
 * Works out the physical-exam abnormality compliance item, handler code "06", by taking points off
 * for cases that have not been dealt with. loadRefData gathers reform orders and cumulative
 * suspected-occupational-disease counts for each company and turns them into field rows.
 * fristStepDataValueRule lists the fields a company must fill in by hand. calcLoseScore turns an
 * item's "NotDispositionNum" count into a negative score, and calcSubItemScore adds those losses
 * to a base of 10, with a floor of zero. promiseDataClash checks that the 10604 totals add up.
 */
package cn.belrilia.modules.health.compliance.calcscore.handle;

import cn.hutool.core.lang.Pair;
import cn.belrilia.modules.health.compliance.calcscore.rule.FristStepDataValidRule;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemdata;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanySubitem;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.enums.reform.ReformStatusEnum;
import cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalStaffCheckInfoService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicNewService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.NoArgsConstructor;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Service;

/**
 * 体检异常减分制计算处理器
 */
@Service
@NoArgsConstructor
public class PhysicalAbnormalScoreCalcHandle implements ScoreCalcHandle{

    /**
     * Remote Dubbo service that supplies the physical-abnormality reform orders read in
     * loadRefData.
     */
    @DubboReference
    private IReformItemBasicNewService reformItemBasicNewService;

    /**
     * Remote Dubbo service that supplies per-company cumulative suspected occupational disease
     * counts for item 10604.
     */
    @DubboReference
    private IPhcPhysicalStaffCheckInfoService phcPhysicalStaffCheckInfoService;

    @Override
    public String support() {
        // Item-type code that this handler answers to.
        return "06";
    }

    @Override
    public BigDecimal itemTotalScore() {
        return new BigDecimal("15");
    }

    @Override
    public List<ComplianceCompanyItemdata> loadRefData(List<Long> cids, Map<String, Object> params) {
        // For each company this gets seven rows, added in the order of cids: three for 10601,
        // three for 10602 and one for 10604.
        List<ComplianceCompanyItemdata> result = new ArrayList<>();

        //统计计算
        int year = 2024;

        //查询体检异常整改单
        List<ReformItemBasic> reformItemBasicList = reformItemBasicNewService.getPhysicalAbnormalReform(cids, year);
        // Uses the same fixed year as the reform-order query, so both sources cover the same
        // period.
        List<PhcPhysicalCheckV3221> ljYszybList = phcPhysicalStaffCheckInfoService.countYszybNum(cids, year);

        // Rows are grouped by company, but only the first row in each group is read below.
        Map<Long, List<PhcPhysicalCheckV3221>> ljYszybMap = ljYszybList.stream().collect(Collectors.groupingBy(PhcPhysicalCheckV3221::getCid));

        // Groups reform orders by company so the loop can look up each company directly.
        Map<Long, List<ReformItemBasic>> reformMap = reformItemBasicList.stream().collect(Collectors.groupingBy(ReformItemBasic::getCid));
        //完成或无需整改视为已处置
        List<Byte> wcList = Arrays.asList(ReformStatusEnum.WC.getValue(), ReformStatusEnum.WXZG.getValue());
        // Every company id gets rows, even one with no data; its counts then come out as "0".
        for (Long cid : cids) {
            List<ReformItemBasic> list = reformMap.get(cid);
            // A missing or empty group is replaced by an empty list, so the stream filters below
            // never see null.
            if (CollectionUtils.isEmpty(list)) {
                list = Collections.emptyList();
            }

            //##10601-职业禁忌证
            //职业禁忌证整改单个数
            List<ReformItemBasic> zyjjzList = list.stream().filter(r -> ReformGenerationSourceEnum.JJZ.getValue().equals(r.getGenerationSource())).collect(Collectors.toList());
            // Counts are stored as strings because resultData is a String field. Example: 3 JJZ
            // orders, 2 of them in status WC or WXZG, give total "3", disposed "2" and not
            // disposed "1".
            String totalNum = String.valueOf(zyjjzList.size());
            //处置     状态处置逻辑
            String dispositionNum = String.valueOf(zyjjzList.stream().filter(r -> wcList.contains(r.getStatus())).count());
            // Any status outside WC and WXZG counts as not disposed, including null, so total
            // always equals disposed plus not disposed.
            String notDispositionNum = String.valueOf(zyjjzList.stream().filter(r -> !wcList.contains(r.getStatus())).count());

            ComplianceCompanyItemdata itemdata = new ComplianceCompanyItemdata();
            itemdata.setCid(cid);
            itemdata.setItemcodeId(10601l);
            itemdata.setFieldName("zyjjzTotalNum");
            itemdata.setResultData(totalNum);
            result.add(itemdata);

            itemdata = new ComplianceCompanyItemdata();
            itemdata.setCid(cid);
            itemdata.setItemcodeId(10601l);
            itemdata.setFieldName("zyjjzDispositionNum");
            itemdata.setResultData(dispositionNum);
            result.add(itemdata);

            itemdata = new ComplianceCompanyItemdata();
            itemdata.setCid(cid);
            itemdata.setItemcodeId(10601l);
            itemdata.setFieldName("zyjjzNotDispositionNum");
            itemdata.setResultData(notDispositionNum);
            result.add(itemdata);


            //##10602-疑似职业病
            //疑似职病整改单个数
            List<ReformItemBasic> yszybList = list.stream().filter(r -> ReformGenerationSourceEnum.YSZYB.getValue().equals(r.getGenerationSource())).collect(Collectors.toList());
            // Same counting as for 10601, applied to orders whose generation source is YSZYB.
            totalNum = String.valueOf(yszybList.size());
            //处置     状态处置逻辑
            dispositionNum = String.valueOf(yszybList.stream().filter(r -> wcList.contains(r.getStatus())).count());
            notDispositionNum = String.valueOf(yszybList.stream().filter(r -> !wcList.contains(r.getStatus())).count());

            itemdata = new ComplianceCompanyItemdata();
            itemdata.setCid(cid);
            itemdata.setItemcodeId(10602l);
            itemdata.setFieldName("yszybTotalNum");
            itemdata.setResultData(totalNum);
            result.add(itemdata);

            itemdata = new ComplianceCompanyItemdata();
            itemdata.setCid(cid);
            itemdata.setItemcodeId(10602l);
            itemdata.setFieldName("yszybDispositionNum");
            itemdata.setResultData(dispositionNum);
            result.add(itemdata);

            itemdata = new ComplianceCompanyItemdata();
            itemdata.setCid(cid);
            itemdata.setItemcodeId(10602l);
            itemdata.setFieldName("yszybNotDispositionNum");
            itemdata.setResultData(notDispositionNum);
            result.add(itemdata);


            //##10604-累计疑似职业病总数
            List<PhcPhysicalCheckV3221> phcPhysicalCheckV3221s = ljYszybMap.get(cid);
            // Only the first row's getNumberOfYszyb value is used. A company with no row gets "0".
            // Only the total field is loaded here; the 10604 disposition fields come from manual
            // input.
            String ljYszybTotalNum = CollectionUtils.isEmpty(phcPhysicalCheckV3221s) ? "0" : String.valueOf(phcPhysicalCheckV3221s.get(0).getNumberOfYszyb());

            itemdata = new ComplianceCompanyItemdata();
            itemdata.setCid(cid);
            itemdata.setItemcodeId(10604l);
            itemdata.setFieldName("ljYszybTotalNum");
            itemdata.setResultData(ljYszybTotalNum);
            result.add(itemdata);

        }

        return result;
    }

    @Override
    public List<FristStepDataValidRule> fristStepDataValueRule(String importantTypeStr) {
        List<FristStepDataValidRule> rules = new ArrayList<>();
        // Each rule names an item code, a field, the value 1 and the message "未填写" (not filled).
        // The importantTypeStr argument is ignored, so every caller gets the same nine rules.
        rules.add(new FristStepDataValidRule(10603l, "fcTotalNum", 1, "未填写"));
        rules.add(new FristStepDataValidRule(10603l, "fcDispositionNum", 1, "未填写"));
        rules.add(new FristStepDataValidRule(10603l, "fcNotDispositionNum", 1, "未填写"));

        rules.add(new FristStepDataValidRule(10604l, "ljYszybTotalNum", 1, "未填写"));
        rules.add(new FristStepDataValidRule(10604l, "ljYszybDispositionNum", 1, "未填写"));
        rules.add(new FristStepDataValidRule(10604l, "ljYszybNotDispositionNum", 1, "未填写"));

        rules.add(new FristStepDataValidRule(10605l, "ljZybTotalNum", 1, "未填写"));
        rules.add(new FristStepDataValidRule(10605l, "ljZybDispositionNum", 1, "未填写"));
        rules.add(new FristStepDataValidRule(10605l, "ljZybNotDispositionNum", 1, "未填写"));
        return rules;
    }

    @Override
    public BigDecimal calcLoseScore(Long itemcodeId, Map<String, ComplianceCompanyItemdata> fieldsItemDataMap, String importantTypeStr) {
        BigDecimal score = BigDecimal.ZERO;
        Set<String> keySet = fieldsItemDataMap.keySet();
        ComplianceCompanyItemdata itemdata = null;
        //未处置
        Optional<String> notDispositionNumOptional = keySet.stream().filter(key -> key.contains("NotDispositionNum")).findFirst();
        if (notDispositionNumOptional.isPresent()) {
            String notDispositionNumKey = notDispositionNumOptional.get();
            itemdata = fieldsItemDataMap.get(notDispositionNumKey);
        }

        // Points lost per undisposed case: 0.5 for 10603, 1 for 10604 and 10605, and 3 for any
        // other item, such as 10601 or 10602.
        double basicScore = -3d;
        if (itemcodeId == 10603) {
            basicScore = -0.5;
        } else if (itemcodeId == 10604 || itemcodeId == 10605) {
            basicScore = -1;
        }
        if (itemdata != null) {
            // Example: item 10603 with "4" undisposed gives -0.5 × 4 = -2.0. Double.parseDouble
            // throws NumberFormatException if resultData is not numeric.
            score = score.add(new BigDecimal(basicScore * Double.parseDouble(itemdata.getResultData())));
        }
        return score;
    }

    public BigDecimal calcSubItemScore(List<ComplianceCompanySubitem> subItemList) {
        // Losses are negative, so they are added to the base of 10. Example: losses of -3 and -2.5
        // give 4.5. Losses totalling -12 give -2, which the check below raises to 0.
        BigDecimal totalScore = new BigDecimal("10");

        if (CollectionUtils.isNotEmpty(subItemList)) {
            for (ComplianceCompanySubitem subitem : subItemList) {
                totalScore = totalScore.add(subitem.getLoseScore());
            }
        }

        if (totalScore.compareTo(BigDecimal.ZERO) <0) {
            return BigDecimal.ZERO;
        }
        return totalScore;
    }

    public boolean isComplete(List<ComplianceCompanySubitem> subItemList) {
        // Returns false whatever list it is given.
        return false;
    }

    @Override
    public Pair<Boolean, String> promiseDataClash(Long itemcodeId, Map<String, ComplianceCompanyItemdata> fieldsItemDataMap, String importantTypeStr) {
        // The default (false, null) means no clash. Only item 10604 is checked, and if any of its
        // three fields is missing, no clash is reported.
        Pair<Boolean, String> result = new Pair<>(false, null);
        if (itemcodeId == 10604) {
            ComplianceCompanyItemdata ljYszybTotal = fieldsItemDataMap.get("ljYszybTotalNum");
            ComplianceCompanyItemdata ljYszybDisposition = fieldsItemDataMap.get("ljYszybDispositionNum");
            ComplianceCompanyItemdata ljYszybNotDisposition = fieldsItemDataMap.get("ljYszybNotDispositionNum");

            if (ljYszybTotal != null && ljYszybDisposition != null && ljYszybNotDisposition != null) {
                int ljYszybTotalNum = Integer.parseInt(ljYszybTotal.getResultData());
                int ljYszybDispositionNum = Integer.parseInt(ljYszybDisposition.getResultData());
                int ljYszybNotDispositionNum = Integer.parseInt(ljYszybNotDisposition.getResultData());
                // Example: total 5, disposed 3 and not disposed 1 give 5 ≠ 4, so the result is
                // (true, "ljYszybNumClash"). Integer.parseInt throws NumberFormatException on a
                // value such as "2.0".
                if (ljYszybTotalNum != ljYszybDispositionNum + ljYszybNotDispositionNum) {
                    result = new Pair<>(true, "ljYszybNumClash");
                }
            }
        }
        return result;
    }
}
