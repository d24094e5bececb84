/*
 * Filter and ordering options for the statistics on victims scoring under 3, covering area
 * selectors, parent-area context and display flags.
 */
package cn.belrilia.modules.health.supervise.model.grade;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 受害人得分小于3分统计参数
 */
@Setter
@Getter
@ToString
@EqualsAndHashCode
public class VictimLess3ReportParam implements Serializable {

	private Boolean isShowCity;
    private Boolean isShowArea;
    private Boolean isShowProvince;
    private Boolean less3RateGt30;
    private Integer orderBy;// 排序方式
    private String isDeclare;
    private Long areaId;
    private Byte areaLevel;
    private Long parentAreaId;
    private Long parentVirtualAreaId;
    private Byte parentAreaLevel;
    /**
     * Unlike the other Boolean flags, which stay null unless set, these two start as false.
     */
    private Boolean isCityThisLevel = false;
    private Boolean isDetailData = false;

    /**返回表格里面的名称需求*/
    private Long orgAreaId;
    /**
     * Level that goes with orgAreaId.
     */
    private Byte orgAreaLevel;
}
