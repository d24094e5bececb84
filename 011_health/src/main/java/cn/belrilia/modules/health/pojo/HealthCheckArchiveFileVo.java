/*
 * Holds one health check summary row per year and hospital, with required and completed check
 * counts and five result tallies.
 */
package cn.belrilia.modules.health.pojo;

import java.io.Serializable;

import lombok.Data;

@Data
public class HealthCheckArchiveFileVo implements Serializable {
    private Long id;
    /* 年份 */
    private String checkDate;
    /*医院*/
    private Long hospital;
    private String hospitalName;
    private String checkTypeName;
    //必须检查人数
    private Integer needCheckNum;
    /*已检查人数*/
    private Integer checkNum;
    /**
     * The result counters start at zero instead of null, so callers can add to them at once.
     */
    private Integer result1Num = 0;
    private Integer result2Num = 0;
    private Integer result3Num = 0;
    private Integer result4Num = 0;
    private Integer result5Num = 0;

}
