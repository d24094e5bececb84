/*
 * Three layout group keys whose string names match their constant names.
 */
package cn.belrilia.modules.health.enums.sys;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 用户布局分组
 */
@Getter
@AllArgsConstructor
public enum UserLayoutGroupEnum {
    index("index"),
    work("work"),
    base("base");

    private final String name;
}
