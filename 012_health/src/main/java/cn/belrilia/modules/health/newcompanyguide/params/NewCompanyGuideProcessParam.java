/*
 * Bundles area, organisation and flag values that the finished-report service's paged and detail
 * collection methods take as their input.
 */
package cn.belrilia.modules.health.newcompanyguide.params;

import java.io.Serializable;

import lombok.Data;

/**
 * Lombok generates the accessors, equals, hashCode and toString; every field is a wrapper type, so
 * any of them may be null.
 */
@Data
public class NewCompanyGuideProcessParam implements Serializable {
    private Byte pareaLevel;
    private Long parentAreaId;
    private Long areaId;

    private Byte areaLevel;
    private Long orgAreaId;
    private Byte orgAreaLevel;
    private String orgName;


    //是否只收集某一片区的数据
    private Boolean onlyCollectStreect;

    //只查询报表信息
    private Boolean onlyCollectFinishedReport;

    //如果设定了步骤状态--只统计设定状态的数据
    private Integer finishedFlag;
    //归属分类
    private Integer belongType;

    //仅展示本级信息
    private Boolean onlyThisLevel;
}
