/*
 * Holds paging and filter fields for a list query; Lombok generates the accessors, except for the
 * hand-written industry ID getter.
 */
package cn.belrilia.modules.health.supervise.home.model;

import cn.belrilia.common.framework.jqgrid.JqGridParam;

import java.io.Serializable;

import lombok.Data;

/**
 * 过期企业列表查询参数
 */
@Data
public class ExpireComQueryModel implements Serializable {
    // 分页参数
    private JqGridParam jqGridParam;

    private Long areaId;
    private Byte level;

    // 查询方式选择
    private Integer selectType;

    private Byte ownLevel;
    private String name;
    private String industryIds;

    // 具体类型
    private Integer type;

    // 天数
    private Integer days;

    // 控制返回信息是否为 Cid
    private Boolean onlyCid = false;

    /**
     * Returns null for null or empty input and drops one trailing comma, so "3,5," becomes "3,5"
     * and a lone "," becomes an empty string.
     */
    public String getIndustryIds() {
        if (industryIds == null || industryIds.isEmpty()) {
            return null;
        }
        if (industryIds.endsWith(",")) {
            return industryIds.substring(0, industryIds.length() - 1);
        } else {
            return industryIds;
        }
    }
}
