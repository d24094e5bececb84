/*
 * Query conditions for hazard factors and chemicals: keyword, initial-letter and type filters,
 * plus page and pageSize, which default to 0.
 */
package cn.belrilia.modules.datacentre.model.apps;

import java.io.Serializable;

import lombok.Data;

/**
 * 危害因素、化学品查询条件
 */
@Data
public class HarmSeachModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String keyword;
    /**
     * 首字母
     */
    private String initials;
    private String type;
    private int page;
    private int pageSize;
}
