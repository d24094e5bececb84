/*
 * Enumerates a company's certification states, codes 0 to 3 running from uncertified through
 * pending to passed or rejected, and maps a code to its display label.
 */
package cn.belrilia.modules.platform.enums.corp;

import com.google.common.base.Objects;

/**
 * 企业认证信息
 */
public enum CorpAuthEnum {

    draft("未认证", 0),
    pending("待认证", 1),
    pass_yes("通过", 2),
    pass_no("不通过", 3),
    ;

    CorpAuthEnum(String value, Integer state) {
        this.state = state;
        this.value = value;
    }

    /**
     * Compares with Guava's null-safe Objects.equal; getValue(2) returns "通过", and null or a code
     * outside 0 to 3 returns null.
     */
    public static String getValue(Integer state) {
        if (state == null) return null;
        for (CorpAuthEnum c : CorpAuthEnum.values()) {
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
