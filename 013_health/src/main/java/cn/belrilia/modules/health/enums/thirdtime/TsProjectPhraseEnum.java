/*
 * Byte codes 1 to 3 for construction project phases: feasibility study, trial run, and completion
 * acceptance.
 */
package cn.belrilia.modules.health.enums.thirdtime;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 建设项目阶段
 */
@Getter
@AllArgsConstructor
public enum TsProjectPhraseEnum {
    STUDY((byte) 1, "可行性研究阶段"),
    DEBUG((byte) 2, "试运行阶段"),
    FINISH((byte) 3, "竣工验收阶段");

    private final Byte code;
    private final String name;
}
