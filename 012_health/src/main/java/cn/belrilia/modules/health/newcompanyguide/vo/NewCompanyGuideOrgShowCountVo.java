/*
 * Holds per-area counts of testing and physical-exam institutions, with the area's level and
 * parent, for a statistics view. Both counts start at 0, so an area with no institutions
 * serializes as 0 rather than null. Jackson renders updateDate as yyyy-MM-dd HH:mm:ss.
 */
package cn.belrilia.modules.health.newcompanyguide.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 新企业评估导读的机构展示统计综合视图Vo
 */
@Data
public class NewCompanyGuideOrgShowCountVo implements Serializable {

    private static final long serialVersionUID = -2049128272644016070L;
    /**
     * 地区ID
     */
    private Long areaId;

    /**
     * 地区名称
     */
    private String areaName;

    /**
     * 地区级别
     */
    private Byte areaLevel;

    /**
     * 地区父ID
     */
    private Long areaPid;

    /**
     * 地区父名称
     */
    private String areaPname;

    /**
     * 检测机构数量
     */
    private Integer checkOrgNum = 0;

    /**
     * 体检机构数量
     */
    private Integer physicalOrgNum = 0;

    /**
     * 更新日期
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date updateDate;


}
