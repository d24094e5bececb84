/*
 * Holds one node record whose four name fields, province, city, area and street, are joined by two
 * derived full-name builders, with Lombok generating the other accessors. The expanded and leaf
 * getters are computed from level rather than read from their fields.
 */
package cn.belrilia.modules.platform.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.github.pagehelper.util.StringUtil;

import java.beans.Transient;
import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

import org.springframework.util.StringUtils;

import static lombok.AccessLevel.PRIVATE;

@Data
@FieldDefaults(level = PRIVATE)
@NoArgsConstructor
public class SuperviseAreaModel implements Serializable {

    Long id;
    String pid;
    String oldPid;
    Boolean expanded;
    Boolean isLeaf;
    String name;
    String py;
    String pyFull;
    Byte level;
    Long provinceId;
    String provinceName;
    Long cityId;
    String cityName;
    Long areaId;
    String areaName;
    Long streetId;
    String streetName;
    Boolean isValid;
    String virtualPid;
    Byte virtualLevel;
    /**
     * Jackson writes and reads this date as "yyyy-MM-dd HH:mm:ss" in GMT+8.
     */
    @JsonFormat(locale = "zh", timezone = "GMT+8", pattern = "yyyy-MM-dd HH:mm:ss")
    Date updateDate;

    @Transient
    public String getFullname() {

        StringBuffer fullnames = new StringBuffer();
        // Each name is skipped when empty or when it is the literal text "null" in any case, and
        // the parts are joined with no separator, so province "A", city "null" and area "B" give
        // "AB".
        if(StringUtil.isNotEmpty(provinceName)&&!"null".equalsIgnoreCase(provinceName)){
            fullnames.append(provinceName);
        }
        if(StringUtil.isNotEmpty(cityName)&&!"null".equalsIgnoreCase(cityName)){
            fullnames.append(cityName);
        }
        if(StringUtil.isNotEmpty(areaName)&&!"null".equalsIgnoreCase(areaName)){
            fullnames.append(areaName);
        }
        if(StringUtil.isNotEmpty(streetName)&&!"null".equalsIgnoreCase(streetName)){
            fullnames.append(streetName);
        }
        return fullnames.toString();
    }

    @Transient
    public String getFullname(String separator) {
        StringBuffer result = new StringBuffer();
        // hasText also rejects whitespace-only names, but unlike the no-argument form it keeps the
        // text "null".
        if (StringUtils.hasText(getProvinceName())) {
            result.append(getProvinceName());

        }
        if (StringUtils.hasText(getCityName())) {
            // The separator goes before each later part only when that part has text, so "P", a
            // blank city and "A" with "-" give "P-A".
            result.append(separator);
            result.append(getCityName());
        }
        if (StringUtils.hasText(getAreaName())) {
            result.append(separator);
            result.append(getAreaName());
        }
        if (StringUtils.hasText(getStreetName())) {
            result.append(separator);
            result.append(getStreetName());
        }
        return result.toString();
    }

    public Boolean getExpanded(){
        // The stored expanded value is ignored, so only a level of 0 yields true.
        if (level != null && level == 0){
            return true;
        }
        return false;
    }
    public void setExpanded(Boolean expanded) {
        this.expanded = expanded;
    }

    public Boolean getLeaf(){
        // The stored isLeaf value is ignored, so only a level of 4 yields true.
        if(level != null && level == 4){
            return true;
        }
        return false;
    }
    public void setLeaf(Boolean leaf) {
        isLeaf = leaf;
    }

}
