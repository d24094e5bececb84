/*
 * Integer codes for a check result that conforms (1), does not conform (2) or is not judged (3).
 */
package cn.belrilia.modules.health.enums.hccheckplan;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 检测结果判定
 */
@Getter
@AllArgsConstructor
public enum HcCheckResultTypeEnum {
    ACCORD(1, "符合"),
    NOTACCORD(2, "不符合"),
    NONJUDGMENT(3, "不判定");

    private final Integer code;
    private final String name;
}
