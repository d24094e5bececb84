package cn.belrilia.modules.health.entity.work.reform.vo;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 职业改造预警统计
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class ReformWarningStatistics implements Serializable {

    /**
     * 首次推送
     */
    private Integer firstPushNum = 0;

    /**
     * 黄色预警
     */
    private Integer yellowAlertNum = 0;

    /**
     * 红色预警
     */
    private Integer redAlertNum = 0;

    /**
     * 超法律法规
     */
    private Integer exLawNum = 0;
}
