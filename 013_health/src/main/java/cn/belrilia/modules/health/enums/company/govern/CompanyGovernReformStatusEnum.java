package cn.belrilia.modules.health.enums.company.govern;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum CompanyGovernReformStatusEnum {
    ING((byte) 1, "整改中"),
    FINISH((byte) 2, "已完成"),
    OVERTIME((byte) 3, "已超期"),
    HOPELESS((byte) 4, "无法整改");

    private final Byte code;
    private final String name;

    public static String getName(Byte code) {
        for (CompanyGovernReformStatusEnum s : values()) {
            if (s.code.equals(code)) {
                return s.name;
            }
        }
        return "";
    }
}
