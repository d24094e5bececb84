/*
 * Compliance codes "00" to "15" as a fixed set, with the code and name exposed through Lombok
 * getters.
 */
package cn.belrilia.modules.health.compliance.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 合规码
 */
@Getter
@AllArgsConstructor
public enum ComplianceCodeEnum {
    CODE00("00", "00"),
    CODE01("01", "01"),
    CODE02("02", "02"),
    CODE03("03", "03"),
    CODE04("04", "04"),
    CODE05("05", "05"),
    CODE06("06", "06"),
    CODE07("07", "07"),
    CODE08("08", "08"),
    CODE09("09", "09"),
    CODE10("10", "10"),
    CODE11("11", "11"),
    CODE12("12", "12"),
    CODE13("13", "13"),
    CODE14("14", "14"),
    CODE15("15", "15");
    /**
     * Every constant passes the same two-digit string for both fields, so getCode and getName
     * return identical text.
     */
    private final String code;
    private final String name;
}
