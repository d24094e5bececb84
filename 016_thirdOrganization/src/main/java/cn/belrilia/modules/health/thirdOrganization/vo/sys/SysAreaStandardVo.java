/*
 * Holds one administrative area record: its own name, pinyin, coordinates and level, plus the ids
 * and names of its province, city, area and street. It builds display names by joining those
 * ancestor names in order.
 */
package cn.belrilia.modules.health.thirdOrganization.vo.sys;

import java.io.Serializable;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for every field.
 */
@Data
public class SysAreaStandardVo implements Serializable {
    private static final long serialVersionUID = -5855075439133262665L;

    private Long id;

    private Long parentId;

    private String shortName;

    private String name;

    private String py;

    private String pyFull;

    private String lng;

    private String lat;

    private Byte level;

    private Integer orderBy;

    private Long sort;

    private Long provinceId;

    private String provinceName;

    private Long cityId;

    private String cityName;

    private Long areaId;

    private String areaName;

    private Long streetId;

    private String streetName;

    private Boolean isValid;

    private Boolean disabled;

    public String getAreaDetailName(){
        // Joins the province, city, area and street names with no separator and skips null parts;
        // a record with province and city set but null area and street yields just those two names
        // joined.
        StringBuffer result=new StringBuffer();
        if(provinceName!=null&&provinceName!=""){
            result.append(provinceName);
        }
        if(cityName!=null&&cityName!=""){
            result.append(cityName);
        }
        if(areaName!=null&&areaName!=""){
            result.append(areaName);
        }
        if(streetName!=null&&streetName!=""){
            result.append(streetName);
        }
        return result.toString();
    }

    /**
        该方法用于获取省市名称
     * @return 如果有省市名称则返回省市名称，如果没有就返回name名称
     */
    public String getProvinceCityName(){
        StringBuffer result=new StringBuffer();
        if(provinceName!=null&&provinceName!=""){
            result.append(provinceName);
        }
        if(cityName!=null&&cityName!=""){
            result.append(cityName);
        }
        // The fallback to name applies only when neither province nor city added anything;
        // StringBuffer appends a null name as the text null.
        if(result.length()==0){
            result.append(name);
        }
        return result.toString();
    }

}
