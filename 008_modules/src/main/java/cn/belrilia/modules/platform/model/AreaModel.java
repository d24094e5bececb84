/*
 * Administrative area node that holds its ancestors' ids and names down to street level; the
 * getFullname methods join those names into one string.
 */
package cn.belrilia.modules.platform.model;

import java.io.Serializable;

import lombok.Data;

import org.springframework.util.StringUtils;

/**
 * 行政区域
 */
@Data
public class AreaModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long parentId;
    private String name;
    /**
     * 层级：0 国家，1 省，2 市，3 区县，4 街道
     */
    private Byte level;
    private Long sort;
    private Long provinceId;
    private String provinceName;
    private Long cityId;
    private String cityName;
    private Long areaId;
    private String areaName;
    private Long streetId;
    private String streetName;
    private String py;
    private String pyFull;
    private Boolean isValid;
    /**
     * 上级区域
     */
    private AreaModel parentModel;

    /**
     * 省市区街道名称相连，跳过空名称和文本 "null"
     */
    public String getFullname() {
        // Uses hasLength, so an empty name and the literal text "null" are dropped, but a name
        // made only of spaces is kept; for example, names A, "null", B and empty give "AB".
        StringBuilder result = new StringBuilder();
        for (String name : new String[]{provinceName, cityName, areaName, streetName}) {
            if (StringUtils.hasLength(name) && !"null".equalsIgnoreCase(name)) {
                result.append(name);
            }
        }
        return result.toString();
    }

    /**
     * 省市区街道名称以 separator 相连，市及以下每个非空名称前都加 separator
     */
    public String getFullname(String separator) {
        // Unlike the no-argument form, this uses hasText, so blank names are skipped, yet the text
        // "null" is kept. With separator "/" and names A, B, empty and C it gives "A/B/C"; with no
        // province, the result starts with "/".
        StringBuilder result = new StringBuilder();
        if (StringUtils.hasText(provinceName)) {
            result.append(provinceName);
        }
        for (String name : new String[]{cityName, areaName, streetName}) {
            if (StringUtils.hasText(name)) {
                result.append(separator).append(name);
            }
        }
        return result.toString();
    }
}
