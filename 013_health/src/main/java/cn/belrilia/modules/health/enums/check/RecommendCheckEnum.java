/*
 * String codes 1 to 6 pairing each check stage (before, on and leaving the post) with a required
 * or optional item, without a lookup method.
 */
package cn.belrilia.modules.health.enums.check;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum RecommendCheckEnum {
    beforeMust("1", "上岗前必检"),
    beforeChoose("2", "上岗前选检"),
    onMust("3", "在岗期间必检"),
    onChoose("4", "在岗期间选检"),
    leaveMust("5", "离岗时必检"),
    leaveChoose("6", "离岗时选检");

    private final String code;
    private final String name;
}
