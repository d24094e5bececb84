package cn.belrilia.services.wanda.api.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry).
 * The occupational health check types as the check records carry them (bodyCheckType). */
@Getter
@AllArgsConstructor
public enum WandaTJTypeEnum {
    SG_BEFORE_TJ("1"),
    ZG_TJ("2"),
    LG_TJ("3"),
    LG_AFTER_TJ("4"),
    YJ_TJ("5");

    private final String type;
}
