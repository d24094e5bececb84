/*
 * Scores a three-point risk-change closure item. loadRefData fetches per-company risk-type rows
 * and stores each status under item 10201, with the risk-type code as the field name.
 * calcLoseScore later receives those rows in a field-name map and deducts 0.5 for every listed
 * risk type whose status contains "未化解" (not resolved).
 */
package cn.belrilia.modules.health.compliance.calcscore.handle;

import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemdata;
import cn.belrilia.modules.health.service.work.reform.ICompanyRiskCompletionService;
import cn.belrilia.modules.health.vo.work.reform.RiskTypeVo;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Service;

/**
 * @descripotion:第二大项：风险变更闭合管理
 */
@Service
@Slf4j
public class RiskScoreCalcHandle implements ScoreCalcHandle{

    @DubboReference
    private ICompanyRiskCompletionService riskCompletionService;

    /**
     * The eight codes whose statuses are scored; map entries under other keys are ignored.
     */
    final static List<String> riskTypeName = Arrays.asList(
            "declare_riskType",
            "detection_riskType",
            "physicalExamination_riskType",
            "training_riskType",
            "threeTime_riskType",
            "protective_riskType",
            "warningMark_riskType",
            "healthArchive_riskType");

    @Override
    public String support() {
        return "02";
    }

    /**
     * 评分项总分，计算失分请单独使用 calcLoseScore
     * @return 总分
     */
    @Override
    public BigDecimal itemTotalScore() {
        // Item total; the deductions are computed separately in calcLoseScore.
        return new BigDecimal(3);
    }

    /**
     * 检查明细项需要的额外数据
     * @param cids 企业id
     * @param params 其他参数
     * @return 返回引用数据 按照 key：value 存储
     */
    @Override
    public List<ComplianceCompanyItemdata> loadRefData(List<Long> cids, Map<String, Object> params) {
        List<ComplianceCompanyItemdata> result = new ArrayList<>();
        if (CollectionUtils.isEmpty(cids)) return result;
        // One row per returned record. Null rows are skipped, and rows may belong to any of the
        // requested companies.
        List<RiskTypeVo> riskTypeVos = riskCompletionService.selectRiskTypeListData(cids,true);
        // 申报、检测、健康体检、培训、三时、防护装备、警示标识、健康档案
        for (RiskTypeVo riskTypeVo : riskTypeVos) {
            if (riskTypeVo == null) continue;
            // 申报数据为空的显示暂无风险
            if("declare_riskType".equals(riskTypeVo.getRiskTypeCode())&&"暂无申报数据".equals(riskTypeVo.getRiskTypeStatus())){
                riskTypeVo.setRiskTypeStatus("暂无风险");
            }
            result.add(new ComplianceCompanyItemdata()
                    .setCid(riskTypeVo.getCid())
                    .setFieldName(riskTypeVo.getRiskTypeCode())
                    .setItemcodeId(10201L)
                    .setResultData(riskTypeVo.getRiskTypeStatus()));
        }
        return result;
    }

    /**
     * 扣分项计算的总分
     *
     * @param itemcodeId 当前评分项 id
     * @param fieldsItemDataMap 扣分项使用的 key：value（key发布对照页中存储的fieldName，value来自UserData和refData）
     * @param importantTypeStr 企业重点类型
     * @return 当前扣分项的失败的值
     */
    @Override
    public BigDecimal calcLoseScore( Long itemcodeId, Map<String, ComplianceCompanyItemdata> fieldsItemDataMap,String importantTypeStr) {
        if (CollectionUtils.isEmpty(fieldsItemDataMap) || itemcodeId != 10201L) return BigDecimal.ZERO;
        // Starts from zero and adds a fixed -0.5 for each matching entry.
        BigDecimal totalLoseScore = new BigDecimal("0.0");
        for (Map.Entry<String, ComplianceCompanyItemdata> entry : fieldsItemDataMap.entrySet()) {
            if (StringUtils.isBlank(entry.getKey())) {
                continue;
            }
            if (riskTypeName.contains(entry.getKey())) {
                ComplianceCompanyItemdata value = entry.getValue();
                if (value == null) continue;
                // Map keys are unique, so at most eight entries match. For example, three
                // unresolved statuses give -1.5, and all eight give -4.0.
                if (StringUtils.isNotBlank(value.getResultData()) && value.getResultData().contains("未化解")) {
                    totalLoseScore = totalLoseScore.add(new BigDecimal("-0.5"));
                }
            }
        }

        return totalLoseScore;
    }
}
