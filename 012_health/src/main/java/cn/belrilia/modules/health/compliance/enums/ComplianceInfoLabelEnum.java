/*
 * Labels attached to compliance information, such as unverified exit items, objections and
 * appeals. Each has an Integer key and text, and getValue maps a key back to its text.
 */
package cn.belrilia.modules.health.compliance.enums;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 合规信息标签
 */
@Getter
@AllArgsConstructor
public enum ComplianceInfoLabelEnum {
    EXITITEMS(1, "存在退出项未核实"),
    OBJECTION(2, "存在监管异议"),
    APPEAL(3, "存在企业申诉"),
    PROMISEDATACLASH(4, "承诺内容有误"),
    REFORMREMAIN(5, "容期整改中");
    private final Integer key;
    private final String value;

    /**
     * Linear match on key by value. Key 2 yields the OBJECTION text, while null or a key outside 1
     * to 5 yields null instead of an exception.
     */
    public static String getValue(Integer key){
        if (key == null){
            return null;
        }
        for(ComplianceInfoLabelEnum compliantLabelEnum : ComplianceInfoLabelEnum.values()){
            if (Objects.equals(key,compliantLabelEnum.getKey())){
                return compliantLabelEnum.getValue();
            }
        }
        return null;
    }
}
