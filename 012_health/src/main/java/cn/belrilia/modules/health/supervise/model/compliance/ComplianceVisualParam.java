/*
 * Serializable query parameter that scopes compliance data by administrative area, port, week,
 * key-company flag and child id list. Lombok @Data generates the accessors, but the hand-written
 * getBelongType replaces the generated getter and ignores the stored belongType value.
 */
package cn.belrilia.modules.health.supervise.model.compliance;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 合规性检修数据源
 */
@Data
public class ComplianceVisualParam implements Serializable {

    /**
     * 行政区划ID
     */
    private Long areaId;
    /**
     * 行政区划级别
     */
    private Byte areaLevel;

    /**
     * 港口编码
     */
    private Long orgAreaId;
    /**
     * 港口层级
     */
    private Byte orgAreaLevel;

    /**
     * 日期 true 为当前周 false为上一周  返回date为空
     */
    private Boolean isCurrent;
    /**
     * 当前年份的第几周 （根据Date 查询中 前台选择结果）
     */
    private Integer weekNum;

    /**
     * 3. 归属选择（默认显示全部）
     */
    private Integer belongType;

    /**
     * 是否港口 重点企业
     */
    private Integer isFcImportanceCompany;

    /**
     * 子数据
     */
    private List<Long> cidList;


    public Integer getBelongType(){
        if (areaLevel != null) {
            // Only area levels 1 and 2 pass through: areaLevel 2 returns 2, while level 3 or a
            // null areaLevel returns 0.
            return (areaLevel == 1 || areaLevel == 2) ? areaLevel.intValue() : 0;
        }
        return 0;
    }
}
