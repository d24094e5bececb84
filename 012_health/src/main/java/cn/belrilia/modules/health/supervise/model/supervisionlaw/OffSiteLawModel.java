/*
 * Holds one table row of per-area penalty counts as a Serializable Lombok @Data bean.
 */
package cn.belrilia.modules.health.supervise.model.supervisionlaw;

import java.io.Serializable;

import lombok.Data;

@Data
public class OffSiteLawModel implements Serializable
{
    //表格序号
    private long inx = 1;
    private Long areaId;
    private String areaName;
    //行政处罚信息数
    private Integer lawNum = 0;
    /**
     * Starts at 0, like lawNum, so an unset count reads as zero, not null.
     */
    private Integer moreThan2YszybNum = 0;
    //更新时间
    private String updateDate;
    // 级别
    private Byte level;
}
