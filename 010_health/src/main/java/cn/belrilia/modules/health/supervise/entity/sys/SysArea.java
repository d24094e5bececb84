/*
 * Maps a row of sys_area, one node of an area tree linked by parentId and placed at a level, with
 * its coordinates held as strings.
 */
package cn.belrilia.modules.health.supervise.entity.sys;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import java.io.Serializable;
import lombok.Data;

@Data
@Table(name = "sys_area")
public class SysArea implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;
    private Long parentId;
    private String name;
    private String shortName;
    private Byte level;
    private Integer orderBy;
    /**
     * Each row repeats its province, city, area and street ids, which CompanyMapper's TRAIN query
     * matches for area levels 1 to 4.
     */
    private Long provinceId;
    private String provinceName;
    private Long cityId;
    private String cityName;
    private Long areaId;
    private String areaName;
    private Long streetId;
    private String streetName;
    private String lng;
    private String lat;
    private Boolean isValid;
}
