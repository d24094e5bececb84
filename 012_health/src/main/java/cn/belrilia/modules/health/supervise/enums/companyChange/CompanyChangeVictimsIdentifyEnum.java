/*
 * Converts in both directions between the three exposed-worker-count identification states (0, 1,
 * 2) and their Chinese labels.
 */
package cn.belrilia.modules.health.supervise.enums.companyChange;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public enum CompanyChangeVictimsIdentifyEnum {
    NO("未认定", 0),
    L("接害人数<3", 1),
    GE("接害人数≥3", 2);


    private String name;

    private Integer code;

    /**
     * Returns null for a null code or a code outside 0–2. For example, 2 yields "接害人数≥3".
     */
    public static String getName(Integer code) {
        if (Objects.nonNull(code)){
            for (CompanyChangeVictimsIdentifyEnum c : CompanyChangeVictimsIdentifyEnum.values()) {
                if (Objects.equals(c.getCode(), code)) {
                    return c.name;
                }
            }
        }
        return null;
    }

    /**
     * Needs an exact, case- and whitespace-sensitive match on the full label. It returns null for
     * null, empty or unmatched input, so callers must handle a null Integer before unboxing it.
     */
    public static Integer getCode(String name) {
        if (Objects.nonNull(name)&&!name.isEmpty()){
            for (CompanyChangeVictimsIdentifyEnum c : CompanyChangeVictimsIdentifyEnum.values()) {
                if (c.getName().equals(name)) {
                    return c.getCode();
                }
            }
        }
        return null;
    }

}
