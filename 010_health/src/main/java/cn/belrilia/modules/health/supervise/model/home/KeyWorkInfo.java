/*
 * Serializable holder for headline detection and completion figures, keeping each rate as a String
 * and each count as an Integer.
 */
package cn.belrilia.modules.health.supervise.model.home;

import lombok.Data;

import java.io.Serializable;

@Data
public class KeyWorkInfo implements Serializable {
    /**
     * 序列化
     */
    private static final long serialVersionUID = 695678045673043786L;
    /**
     * 总检测率
     */
    private String totalRate;
    /**
     * 总检测量
     */
    private Integer totalNum = 0;
    /**
     * 近三年完成率
     */
    private String threeYearsReta;
    /**
     * 近三年完成量
     */
    private Integer threeYearsNum = 0;
    /**
     * 本年完成率
     */
    private String thisYearRate;
    /**
     * 本年完成量
     */
    private Integer thisYearNum = 0;
    /**
     * 总公司数量
     */
    private Integer totalCom = 0;
}
