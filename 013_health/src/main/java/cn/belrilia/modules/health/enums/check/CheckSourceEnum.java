/*
 * Primitive int codes telling whether check data was entered in this system (1) or by a
 * third-party organization (2).
 */
package cn.belrilia.modules.health.enums.check;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum CheckSourceEnum {
    belrilia(1, "本系统录入"),
    third(2, "第三方机构");

    private final int code;
    private final String name;
}
