/*
 * Health check types keyed by a string code, each with a full name, a short name and the name used
 * for third-party organizations. All public lookups go through the private getByCode, and
 * getThirdOrgNames applies that lookup to a whole delimited list.
 */
package cn.belrilia.modules.health.enums.check;

import java.util.Arrays;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 体检类型，code 为 "1" 到 "6"
 */
@Getter
@AllArgsConstructor
public enum CheckTypeEnum {
    before("上岗前", "1", "上岗", "上岗前职业健康检查"),
    on("在岗期间", "2", "在岗", "在岗期间职业健康检查"),
    leave("离岗时", "3", "离岗", "离岗时职业健康检查"),
    recheck("复查", "4", "复查", "复查"),
    eme("应急", "5", "应急", "应急健康检查"),
    left("离岗后", "6", "离岗后", "离岗后健康检查");

    private final String name;
    private final String code;
    private final String shortName;
    private final String thirdOrgName;

    /**
     * Shared scan used by the three name getters. A null or unknown code returns null, which each
     * getter passes on as a null name.
     */
    private static CheckTypeEnum getByCode(String code) {
        for (CheckTypeEnum c : values()) {
            if (c.code.equals(code)) {
                return c;
            }
        }
        return null;
    }

    public static String getName(String code) {
        CheckTypeEnum c = getByCode(code);
        return c == null ? null : c.name;
    }

    public static String getShortName(String code) {
        CheckTypeEnum c = getByCode(code);
        return c == null ? null : c.shortName;
    }

    public static String getThirdOrgName(String code) {
        CheckTypeEnum c = getByCode(code);
        return c == null ? null : c.thirdOrgName;
    }

    /**
     * codes 以 separator 分隔，返回名称同样以 separator 连接
     */
    public static String getThirdOrgNames(String codes, String separator) {
        // Null input gives null rather than an empty string.
        if (codes == null) {
            return null;
        }
        // split treats separator as a regular expression while joining uses it as plain text, so a
        // plain separator such as "," behaves as expected. Unknown codes are dropped, so "1,9,3"
        // with "," gives 上岗前职业健康检查,离岗时职业健康检查.
        return Arrays.stream(codes.split(separator)).map(CheckTypeEnum::getThirdOrgName)
                .filter(Objects::nonNull).collect(Collectors.joining(separator));
    }
}
