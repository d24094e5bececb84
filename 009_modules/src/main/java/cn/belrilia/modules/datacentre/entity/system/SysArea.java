/*
 * Entity for sys_area: an administrative area tree linked by parentId, whose rows also carry the
 * province, city, area and street ids and names, a full name, pinyin forms and audit columns.
 */
package cn.belrilia.modules.datacentre.entity.system;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 行政区域
 */
@Data
@Table(name = "sys_area")
public class SysArea implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Filled by the same RIGHT(uuid_short(), 19) query as the other system tables.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    /**
     * 上级区域ID
     */
    private Long parentId;

    /**
     * 名称
     */
    private String name;

    /**
     * 层级 1省 2市 3区县 4街道
     */
    private Byte level;

    /**
     * 排序
     */
    private Long sort;

    /**
     * 排序号
     */
    private Integer orderBy;

    /**
     * The four id and name pairs sit on the row next to parentId, so the chain can be read without
     * walking the tree.
     */
    private Long provinceId;

    private String provinceName;

    private Long cityId;

    private String cityName;

    private Long areaId;

    private String areaName;

    private Long streetId;

    private String streetName;

    /**
     * 区域全称
     */
    private String areaDetailName;

    /**
     * 拼音首字母
     */
    private String py;

    /**
     * 全拼
     */
    private String pyFull;

    /**
     * 是否自定义新增
     */
    private Boolean nameCustom;

    private Boolean isValid;

    private Long createBy;

    private Date createDate;

    private Long updateBy;

    private Date updateDate;
}
