/*
 * Maps sys_area rows that form a region hierarchy through level and parentId. Each row also stores
 * the ids and names of its province, city, area and street, so it can be read without walking its
 * parents. Names come in several forms: name, shortName, areaDetailName, py and pyFull, and
 * nameCustom is a flag beside them. There are two ordering columns, sort and orderBy.
 */
package cn.belrilia.modules.health.entity.sys;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "sys_area")
public class SysArea implements Serializable {
    /**
     * level is a Byte, so its range is -128 to 127.
     */
    private Byte level;
    @Column(name = "parent_id")
    private Long parentId;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "short_name")
    private String shortName;
    private String name;
    @Column(name = "street_name")
    private String streetName;
    @Column(name = "area_name")
    private String areaName;
    @Column(name = "city_name")
    private String cityName;
    @Column(name = "province_name")
    private String provinceName;
    /**
     * These denormalised ids are separate columns, and nothing here keeps them in step with
     * parentId.
     */
    @Column(name = "province_id")
    private Long provinceId;
    @Column(name = "city_id")
    private Long cityId;
    @Column(name = "area_id")
    private Long areaId;
    @Column(name = "street_id")
    private Long streetId;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "create_by")
    private Long createBy;
    @Column(name = "create_date")
    private Date createDate;
    @Column(name = "update_by")
    private Long updateBy;
    @Column(name = "update_date")
    private Date updateDate;
    /**
     * sort is a Long and orderBy is an Integer; they are separate ordering columns, and setting
     * one does not change the other.
     */
    private Long sort;
    private String py;
    @Column(name = "py_full")
    private String pyFull;
    @Column(name = "name_custom")
    private Boolean nameCustom;
    @Column(name = "area_detail_name")
    private String areaDetailName;
    @Column(name = "order_by")
    private Integer orderBy;

    private static final long serialVersionUID = 1L;
}
