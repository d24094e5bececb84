package cn.belrilia.modules.health.supervise.model.govern;

import java.io.Serializable;

import lombok.Data;

/**
 * @description 执法隐患搜索条件
 */
@Data
public class GovernSearchForm implements Serializable {

    /**经度*/
    private Double lng;
    /**纬度*/
    private Double lat;

    /**聚合层级*/
    private Byte reLevel;

    /**查询父级*/
    private Long parentId;

    /**查询层级*/
    private Byte level;

    /**区域码*/
    private Long areaId;

    /**行业隐患等级*/
    private Integer gradeLevel;

    /**整改状态*/
    private Integer reformStatus;

    /**经纬度筛选*/
    private Double blng;
    /**经纬度筛选*/
    private Double blat;
    /**经纬度筛选*/
    private Double elng;
    /**经纬度筛选*/
    private Double elat;
}
