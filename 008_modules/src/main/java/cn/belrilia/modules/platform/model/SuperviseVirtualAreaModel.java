/*
 * Holds one node of a virtual-area region tree: its level, the province, city, area and street
 * names above it, and child area models. Lombok generates the plain accessors. The hand-written
 * accessors derive the tree display flags from level and build full names from the stored names.
 */
package cn.belrilia.modules.platform.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.github.pagehelper.util.StringUtil;

import java.beans.Transient;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

import org.springframework.util.StringUtils;

/**
 * @Description: 虚拟区域编码
 */
@Data
public class SuperviseVirtualAreaModel implements Serializable {
    private Long id;
    private String pid;
    /* 旧的 cid  */
    private String oldCid;
    /* 是否展开树 */
    private Boolean expanded;
    /* 是否叶子节点 */
    private Boolean isLeaf;
    private String name;
    private String py;
    private String pyFull;
    /**
     * 0省份，1城市，2区县，3街道,4虚拟区域(没有二级) ，
     */
    private Byte level;
    private Long provinceId;
    private String provinceName;
    private Long cityId;
    private String cityName;
    private Long areaId;
    private String areaName;
    private Long streetId;
    private String streetName;
    /**
     * 是否是有效区域，true有效区域，false无效区域
     */
    private Boolean isValid;
    /* 虚拟区域真实的上级行政区域编码 */
    private String virtualPid;
    /* 虚拟区域真实的上级行政区域等级 */
    private Byte virtualLevel;
    /* 下级虚拟区域 */
    private List<SuperviseAreaModel> areaModels;

    /**
     * Jackson writes and reads updateDate in this pattern at GMT+8, as a date and 24-hour time to
     * the second.
     */
    @JsonFormat(locale = "zh", timezone = "GMT+8", pattern = "yyyy-MM-dd HH:mm:ss")
    private Date updateDate;

    /**
     * Joins the non-empty province, city, area and street names in that order with no separator,
     * and skips any name that reads "null" in any case. For example, province "A", city "null" and
     * area "C" give "AC".
     */
    @Transient
    public String getFullname() {
        StringBuffer fullnames = new StringBuffer();

        if (StringUtil.isNotEmpty(provinceName) && !"null".equalsIgnoreCase(provinceName)) {
            fullnames.append(provinceName);
        }
        if (StringUtil.isNotEmpty(cityName) && !"null".equalsIgnoreCase(cityName)) {
            fullnames.append(cityName);
        }
        if (StringUtil.isNotEmpty(areaName) && !"null".equalsIgnoreCase(areaName)) {
            fullnames.append(areaName);
        }
        if (StringUtil.isNotEmpty(streetName) && !"null".equalsIgnoreCase(streetName)) {
            fullnames.append(streetName);
        }

        return fullnames.toString();
    }

    /**
     * Uses hasText, so blank names are skipped but a literal "null" is kept. The separator goes
     * before each part after the province, so no province, city "B" and separator "/" yield "/B".
     */
    @Transient
    public String getFullname(String separator) {
        StringBuffer result = new StringBuffer();
        if (StringUtils.hasText(getProvinceName())) {
            result.append(getProvinceName());
        }
        if (StringUtils.hasText(getCityName())) {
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

    /**
     * Depends only on level: level 0 (province) gives true, and any other or null level gives
     * false.
     */
    public Boolean getExpanded() {
        if (this.level != null && this.level.byteValue() == 0) {
            return true;
        }
        return false;
    }

    public void setExpanded(Boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * True only for level 4, a virtual area with no second level; null and other levels give
     * false, whatever isLeaf holds.
     */
    public Boolean getLeaf() {
        if (this.level != null && this.level.byteValue() == 4) {
            return true;
        }
        return false;
    }

    public void setLeaf(Boolean leaf) {
        isLeaf = leaf;
    }
}
