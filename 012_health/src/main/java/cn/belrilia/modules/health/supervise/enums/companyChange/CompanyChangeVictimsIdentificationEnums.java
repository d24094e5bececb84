/*
 * Maps a numeric code to the label for how a change in exposed-worker count was identified.
 * Unknown codes get "无" rather than null.
 */
package cn.belrilia.modules.health.supervise.enums.companyChange;

import java.util.Arrays;
import java.util.Optional;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public enum CompanyChangeVictimsIdentificationEnums {
    XT(1, "系统判定"),
    JG(2, "监管认定");

    private final Integer code;

    private final String name;

    public static String getNameByCode(Integer code) {
        // Calls equals on each constant's code, so a null argument matches nothing and falls
        // through to the default instead of throwing.
        Optional<CompanyChangeVictimsIdentificationEnums> companyChangeVictimsTypeEnums = Arrays.stream(CompanyChangeVictimsIdentificationEnums.values()).filter(s -> s.getCode().equals(code)).findFirst();
        if (companyChangeVictimsTypeEnums.isPresent()) {
            return companyChangeVictimsTypeEnums.get().getName();
        }
        return "无";
    }
}
