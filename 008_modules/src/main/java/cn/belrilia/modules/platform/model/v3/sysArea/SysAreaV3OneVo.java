/*
 * Single area view with its level and the ids and names of its province, city, area and street
 * ancestors, which are the same ancestor fields AreaModel uses to build full names.
 */
package cn.belrilia.modules.platform.model.v3.sysArea;

import java.io.Serializable;

import lombok.Data;

/**
 * 区域
 */
@Data
public class SysAreaV3OneVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long parentId;
    private String name;
    private Byte level;
    private Long provinceId;
    private String provinceName;
    private Long cityId;
    private String cityName;
    private Long areaId;
    private String areaName;
    private Long streetId;
    private String streetName;
}
