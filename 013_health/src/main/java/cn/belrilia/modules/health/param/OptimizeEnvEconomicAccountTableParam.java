/*
 * Holds the query filters and paging values for an enterprise ledger lookup as a serializable
 * bean. Lombok generates getters, setters, equals, hashCode and toString, and the chained setters
 * return the same object, so a caller can build a filter in one expression. Several Boolean flags
 * start as false, and isFinished starts as true, so an unset flag reads as a definite value;
 * isCurrent, onlyThisLevel and the other wrapper fields stay null until set.
 */
package cn.belrilia.modules.health.param;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * @description 企业台账查询条件参数
 */
@Data
@Accessors(chain = true)
public class OptimizeEnvEconomicAccountTableParam implements Serializable {

    /**
     * 页数
     */
    private Integer rows;
    /**
     * 页码
     */
    private Integer page;
    /**
     * 区域id
     */
    private Long areaId;
    /**
     * 通过区域id查到的区域级别
     */
    private Byte level;

    /**
     * Starts false rather than null, but the generated setter still accepts null, which replaces
     * this default.
     */
    private Boolean isCity = false;

    private Boolean isCounty = false;

    /**
     * 排序字段
     */
    private String sort;

    /**
     * 级别归属  0固有  1新增  2减少 -1全部
     */
    private Integer belongType;

    /**
     * 是否有辐射
     */
    private Boolean isExistRadioactivity = false;

    /**
     * 辐射类型(是否有的那个) 0固有  1新增  2减少
     */
    private Integer companyRadioactivityType;

    /**
     * 是否获取等级改制前企业查重
     */
    private Boolean isCurrent;

    /**
     * 是否只是显示当前
     */
    private Boolean onlyThisLevel;

    /**
     * 是否只显示防城港企业
     */
    private Boolean onlyShowFcCompany = false;

    /**
     * 防城港顶部是否选中状态
     */
    private Boolean isHeader = false;

    /**
     * 市级和区级街道办是否显示
     */
    private Boolean isCityLevelStreet = false;

    /**
     * Defaults to false, like isCity and isCounty.
     */
    private Boolean isAllCityLevel = false;
    /**
     * 是否完成
     */
    private Boolean isFinished = true;

    /**
     * 区域查询
     */
    private Boolean isAreaSearch = false;

}
