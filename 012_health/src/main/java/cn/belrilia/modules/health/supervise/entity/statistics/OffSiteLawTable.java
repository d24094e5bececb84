/*
 * Maps off_site_law_table, which holds yearly statistics for one area. Each row gives the area id,
 * name and level, the year, and whether only the area's own companies count, plus the
 * administrative penalty count and the number of companies with more than two suspected
 * occupational disease cases.
 */
package cn.belrilia.modules.health.supervise.entity.statistics;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "off_site_law_table")
public class OffSiteLawTable implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
    private Boolean isValid;
    private Long areaId;
    private String areaName;
    // 级别
    private Byte level;
    // 统计年度
    private Integer year;
    // 是否只统计本级（不含下级）区域的企业
    private Boolean isCurrent;
    // 行政处罚信息数
    private Integer lawNum;
    // 疑似职业病超过2例的企业数
    private Integer moreThan2YszybNum;
}
