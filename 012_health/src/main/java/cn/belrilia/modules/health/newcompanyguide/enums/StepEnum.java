/*
 * Encodes the guide's steps as byte keys spaced by ten (10 to 70), with 51 and 52 as sub-steps of
 * step 50, and computes the step that follows a given key. Label, key and constant lookups scan
 * values() and return null on no match, but getNextStep always returns a primitive byte.
 */
package cn.belrilia.modules.health.newcompanyguide.enums;

import cn.hutool.core.text.CharSequenceUtil;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public enum StepEnum {
    Step1((byte) 10, "第一步-基础信息"),
    Step2((byte) 20, "第二步-可研阶段信息"),
    Step3((byte) 30, "第三步-设计阶段"),
    Step4((byte) 40, "第四步-试运行阶段"),
    Step5((byte) 50, "第五步-竣工验收后"),
    Step5_1((byte) 51, "第五步-竣工验收后-职业病危害项目申报工作内容告知"),
    Step5_2((byte) 52, "第五步-竣工验收后-分类自查工作内容告知"),
    Step6((byte) 60, "第六步-汇总（点击完成按钮后）"),
    Step7((byte) 70, "第七步-已有申报数据，转换为正常企业");

    private final Byte key;
    private final String value;

    public static String getValue(Byte key) {
        if (key == null) {
            return null;
        }

        for (StepEnum type : values()) {
            if (Objects.equals(key, type.key)) {
                return type.value;
            }
        }

        return null;
    }

    public static Byte getKey(String value) {
        if (CharSequenceUtil.isBlank(value)) {
            return null;
        }

        for (StepEnum type : values()) {
            if (Objects.equals(value.trim(), type.value)) {
                return type.key;
            }
        }

        return null;
    }

    public static StepEnum getEnumByKey(Byte key) {
        if (key != null){
            for (StepEnum stepEnum : values()) {
                if (Objects.equals(stepEnum.key,key)) {
                    return stepEnum;
                }
            }
        }
        return null;
    };

    public static byte getNextStep(Byte value) {
        if (value == null) {
            // With no current step, the guide starts at 10.
            return Step1.key;
        }
        if (value.equals(Step7.key)) {
            // Step 70 is terminal and maps to itself.
            return Step7.key;
        }
        if (value.equals(Step5_1.key) || value.equals(Step5_2.key)) {
            // Sub-steps 51 and 52 both jump to 60, where plain addition would give 61 or 62.
            return Step6.key;
        }
        // Every other key advances by ten, so 40 gives 50 and 50 gives 60. Unknown keys advance
        // too: 45 gives 55, and the byte cast wraps results above 127.
        return (byte) (value + 10);
    }

    public static void main(String[] args) {
        System.out.println(getNextStep(Step4.key));
    }
}
