/*
 * Holds the filter parameters for the protective-equipment issue statistics: category, item name,
 * date range and an export switch that defaults to false. Organisation scope is carried both as a
 * list of ids and as a string.
 */
package cn.belrilia.modules.health.vo.work.shield;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class ShieldSendCountParamVo implements Serializable {
    /**
     * 防护物品类别
     */
    private Long cid;
    /**
     * 防护用品名称
     */
    private String shieldName;
    /**
     * 开始时间
     */
    private Date startDate;
    /**
     * 结束时间
     */
    private Date endDate;
    /**
     * 导出文件标志
     */
    private Boolean exportFlag = false;

    private List<Long> orgIdList;

    private String orgIds;
}
