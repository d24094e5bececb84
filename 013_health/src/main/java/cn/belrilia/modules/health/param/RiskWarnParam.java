/*
 * Holds query parameters for risk-warning lookups: paging, area selection, keyword filters and
 * boolean flags; Lombok's @Data generates the accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.param;

import java.io.Serializable;

import lombok.Data;

/**
 * RiskWarnParam 参数
 */
@Data
public class RiskWarnParam implements Serializable {

    private Integer rows;
    /**
     * Paging values are boxed and have no defaults, so they stay null unless set.
     */
    private Integer pageNum;
    private Integer pageSize;
    private Long areaId;
    private Byte areaLevel;
    private String areaName;
    private Boolean cityShow;
    private Boolean areaShow;
    private String keyWord;
    private String queryName;
    private String groupName;

    //是否为市级
    private Boolean isCity = false;
    /**
     * Unlike the flags below, which default to false, this stays null unless set.
     */
    private Integer loginLevel;
    //是否存在放射源
    private Boolean isExistRadioactivity = false;

    //搜索条件
    private Boolean onlyShowLawArea = false;

    //搜索条件 -- 复产企业
    private Boolean onlyShowFcCompany = false;

}
