/*
 * Lombok-generated accessors expose four serializable counters, each starting at zero so an unset
 * count reads 0, not null.
 */
package cn.belrilia.modules.health.pojo;

import java.io.Serializable;

import lombok.Data;

@Data
public class ReformCount implements Serializable {

    /**
     * 警戒值
     */
    private Integer jjzReportCount = 0;

    /**
     * 复测数据
     */
    private Integer fcReportCount = 0;

    private Integer yszybReportCount = 0;

    /**
     * 自查计划
     */
    private Integer checkPlanReportCount = 0;
}
