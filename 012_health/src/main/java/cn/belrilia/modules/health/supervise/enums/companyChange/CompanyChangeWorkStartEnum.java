/*
 * Converts in both directions between the work-start modes (none 0, manual 1, automatic 2) and
 * their Chinese labels. Each lookup is a linear scan that returns null when nothing matches.
 */
package cn.belrilia.modules.health.supervise.enums.companyChange;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public enum CompanyChangeWorkStartEnum {
    no("无", 0),
    hand("手动", 1),
    auto("自动", 2);


    private String name;

    private Integer code;

    /**
     * A null or unknown code returns null. For example, 1 yields "手动".
     */
    public static String getName(Integer code) {
        if (Objects.nonNull(code)){
            for (CompanyChangeWorkStartEnum c : CompanyChangeWorkStartEnum.values()) {
                if (Objects.equals(c.getCode(), code)) {
                    return c.name;
                }
            }
        }
        return null;
    }
    /**
     * The label must match exactly. For example, "自动" yields 2, while null, "" or any other text
     * yields null.
     */
    public static Integer getCode(String name) {
        if (Objects.nonNull(name)&&!name.isEmpty()){
            for (CompanyChangeWorkStartEnum c : CompanyChangeWorkStartEnum.values()) {
                if (c.getName().equals(name)) {
                    return c.getCode();
                }
            }
        }
        return null;
    }


}
