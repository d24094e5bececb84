/*
 * Serializable search criteria for risk items, combining area scope, list type, keyword and sort
 * options.
 */
package cn.belrilia.modules.health.bx.param;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class BxFxhjSearchParam implements Serializable {
    private static final long serialVersionUID = -5331525187639840564L;

    private Long areaId;
    private Byte areaLevel;
    private String areaName;
    private Long orgAreaId;
    private Byte orgAreaLevel;
    private Boolean isCurrent;

    /**
     * 所属类型
     */
    private Integer belongType;

    /**
     * 清单类型
     */
    private Integer type;

    private String keyWord;
    /**
     * This flag and isCity and isCounty start as false, not null, so unset flags read as false.
     */
    private Boolean isExistRadioactivity = false;

    private String sort;
    private Integer sortOrder;


    /**
     * 是否只获取指定区域的地市及下一级
     */
    private Boolean isCity = false;

    /**
     * 是否只获取指定区域的区县及下一级
     */
    private Boolean isCounty = false;
}
