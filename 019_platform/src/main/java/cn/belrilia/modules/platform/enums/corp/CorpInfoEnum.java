/*
 * Names the kind of registration number a company record holds, coded 1 to 3, and maps a code back
 * to its label.
 */
package cn.belrilia.modules.platform.enums.corp;

import com.google.common.base.Objects;

public enum  CorpInfoEnum {
    company_registered("社会统一信用代码", 1),
    medical_institution_registered("医疗执业许可证登记号", 2),
    other_registered("组织代码", 3),

    ;

    CorpInfoEnum(String value, Integer state) {
        this.state = state;
        this.value = value;
    }

    /**
     * Uses a null-safe Guava comparison on each constant's state in declaration order; getValue(3)
     * returns "组织代码", and null, 0 or 4 return null.
     */
    public static String getValue(Integer state) {
        if (state == null) return null;
        for (CorpInfoEnum c : CorpInfoEnum.values()) {
            if (Objects.equal(c.getState(), state)) {
                return c.value;
            }
        }
        return null;
    }

    private Integer state;
    private String value;

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
