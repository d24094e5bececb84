/*
 * Lists the kinds of third-party organization, each with a display name and an integer code, and
 * converts codes to names. With @JsonFormat OBJECT shape, Jackson writes a constant as an object
 * of its getter properties instead of as its constant name.
 */
package cn.belrilia.modules.health.thirdOrganization.enums.org;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * @Description: 第三方机构类型枚举
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum ThirdOrgTypeEnum {

    checkOrg("职业卫生技术服务机构", 1)

    , physicalOrg("职业健康体检机构", 2)

    , type4("诊断机构", 4)

    , type6("培训机构", 6)

    , type8("鉴定机构", 8)

    , type10("第三方托管机构", 10)

    ,type12("服务管家", 12)

    ,type14("放射卫生技术服务机构", 14)

    ;

    private String name;

    private Integer code;

    ThirdOrgTypeEnum(String name, Integer code) {
        this.name = name;
        this.code = code;
    }

    /**
     * Scans every constant in order; null or an unmatched code such as 3 yields null.
     */
    public static String getName(Integer code) {
        if (code == null) return null;
        for (ThirdOrgTypeEnum c : ThirdOrgTypeEnum.values()) {
            if (c.getCode().equals(code)) {
                return c.name;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    /**
     * Unmatched codes map to null and are filtered out, so [1, 3] gives a one-element list.
     */
    public static List<String> getNames(List<Integer> values) {
        return values.stream().map(ThirdOrgTypeEnum::getName).filter(Objects::nonNull).collect(Collectors.toList());
    }
}
