/*
 * Names four spectral ranges, ultraviolet through far infrared, with byte codes that start at 0
 * rather than 1; no lookup from a code is defined.
 */
package cn.belrilia.modules.health.enums.hccheckplan;

/**
 * @Package: cn.belrilia.modules.health.enums.hccheckplan
 * @ClassName: HcCheckSpectralRangeEnum
 * @Description: 光谱范围枚举类
 */
public enum HcCheckSpectralRangeEnum {

    ULTRAVIOLETRADIATION("紫外线", (byte) 0),
    VISIBLELIGHT("可见光", (byte) 1),
    INFRARED("红外线", (byte) 2),
    FARINFRARED("远红外线", (byte) 3),
    ;

    private String name;
    private Byte code;

    HcCheckSpectralRangeEnum(String name, Byte code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public Byte getCode() {
        return code;
    }

}
