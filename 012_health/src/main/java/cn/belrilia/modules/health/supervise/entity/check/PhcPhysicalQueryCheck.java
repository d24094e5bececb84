/*
 * Carries the filters for a physical exam query: a begin and end time, multi-select check types
 * and exam results, a hospital, a fuzzy-match keyword, specific exam ids, a staff id, an area
 * scope and a level of 1 (own level) or 2 (second level).
 */
package cn.belrilia.modules.health.supervise.entity.check;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * Lombok generates the accessors, and every filter stays null until it is set.
 */
@Data
public class PhcPhysicalQueryCheck implements Serializable {

    private static final long serialVersionUID = -2392531945715474643L;

    private Long cid;

    /**
     * 查询时间起
     */
    private Date beginTime;

    /**
     * 查询时间止
     */
    private Date endTime;

    /**
     * 体检类型，多选
     * 1上岗前,2在岗期间,3离岗后
     */
    private List<Byte> checkTypes;

    /**
     * 体检结果，多选
     */
    private List<Byte> examResults;

    /**
     * 体检机构
     */
    private Long hospital;

    /**
     * 关键字，模糊查询
     */
    private String keyword;

    /**
     * 体检表Id
     */
    private List<Long> checkIds;

    /**
     * 从业人员Id
     */
    private Long outpackId;

    /**
     * 查询范围
     */
    private Long areaId;

    /**
     * 1本级 2二级
     */
    private Byte level;


    private Integer yearFlag;
}
