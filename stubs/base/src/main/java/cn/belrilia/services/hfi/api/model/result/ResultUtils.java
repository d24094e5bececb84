package cn.belrilia.services.hfi.api.model.result;

import cn.hutool.core.util.StrUtil;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
public final class ResultUtils {
    private ResultUtils() {
    }

    /** A reference range as text: "min~max", or "≥min" / "≤max" when only one bound is given. */
    public static String getRange(Integer rangeType, String min, String max) {
        boolean hasMin = StrUtil.isNotBlank(min), hasMax = StrUtil.isNotBlank(max);
        return hasMin && hasMax ? min + "~" + max : hasMin ? "≥" + min : hasMax ? "≤" + max : "";
    }
}
