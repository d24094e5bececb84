/*
 * Placeholder handle for key "02", marked @Deprecated. It reports a total of 0, loads no reference
 * data and always deducts 0. It keeps the interface defaults, so it never reports a clash and
 * returns null for first-step rules.
 */
package cn.belrilia.modules.health.newcompliance.calcscore.handle;

import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItemdata;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;

/**
 * 风险化解（作废）
 *
 */
@Slf4j
@RequiredArgsConstructor
@Deprecated(since = "删除风险化解这一项了")
@Service
public class NewRiskScoreCalcHandle  implements NewScoreCalcHandle {
    @Override
    public String support() {
        return "02";
    }

    @Override
    public BigDecimal itemTotalScore() {
        return new BigDecimal("0");
    }

    @Override
    public List<NewComplianceCompanyItemdata> loadRefData(List<Long> cids, Map<String, Object> params) {
       return new ArrayList<>();
    }

    @Override
    public BigDecimal calcLoseScore(Long itemcodeId, Map<String, NewComplianceCompanyItemdata> fieldsItemDataMap, String importantTypeStr) {
        return BigDecimal.ZERO;
    }
}
