package cn.belrilia.services.hfi.api.entity.riskev;

import cn.hutool.core.util.StrUtil;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
public final class RiskExposeEvaluateDataUtil {
    private RiskExposeEvaluateDataUtil() {
    }

    /** The over-limit rows (check touch level 1), one "workshop-work-point: factor" each, joined by "；". */
    public static String convertToString(List<RiskExposeEvaluateData> dataList) {
        return dataList == null ? "" : dataList.stream().filter(d -> d != null && Objects.equals(d.getCheckTouchLevel(), 1))
                .map(d -> StrUtil.join("-", d.getWorkshop(), d.getWorkName(), d.getCheckPoint()) + "：" + d.getFactorName())
                .distinct().collect(Collectors.joining("；"));
    }
}
