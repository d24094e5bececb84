/*
 * Carries the filter and sort criteria for counting checks by area, group type, industry and a
 * begin/end time window. Lombok @Data generates the accessors, equals, hashCode and toString, and
 * notEmpty starts as true unless a caller sets it to false.
 */
package cn.belrilia.modules.health.supervise.entity.check;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 对机构及人体检次数统计分析
 * <p>
 * 按行业，按分类等组装条件
 */
@Data
public class CheckCountParam implements Serializable {

    /**
     * Fixed serialVersionUID: keep it unchanged so serialized instances stay compatible when
     * fields are added.
     */
    private static final long serialVersionUID = 2867234817209456519L;

    /**
     * 非空筛选.
     */
    private Boolean notEmpty = true;

    /**
     * 排序字段
     */
    private String orderCase;

    /**
     * 父区域ID
     */
    private Long parentAreaId;

    /**
     * 父区域等级
     */
    private Integer parentAreaLevel;

    /**
     * 已选择区域编号
     */
    private Long areaId;

    /**
     * 已选择区域等级
     */
    private Integer areaLevel;

    /**
     * 已选择区域名称
     */
    private String areaName;

    /**
     * 分组类型
     */
    private Byte groupType;

    /**
     * 行业检索属性.
     */
    private String industrySearch;

    /**
     * 查询开始时间
     */
    private Date beginTime;

    /**
     * 查询结束时间
     */
    private Date endTime;
}
