/*
 * Extends DoseMonitorModel with conversion bookkeeping for a report: a converted flag with its
 * time and failure reason, staff conversion state, how the record was added, and raw source
 * strings. Lombok @Data generates the accessors, and its equals and hashCode compare only the
 * fields declared here.
 */
package cn.belrilia.modules.health.dosemonitor.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
* 剂量监测报告转换模型
*/
@Data
public class DoseMonitorConvertModel extends DoseMonitorModel implements Serializable{

    /**
    * 是否转换到综联 (0-未转换，1-已转换)
    */
    private  Integer isConvertedTozlwq;

    /**
    * 转换到综联时间 转换到综联时间
    */
    private  java.util.Date convertedTimeTozlwq;

    /**
    * 转换到综联失败原因 转换到综联失败原因
    */
    private  String failReasonTozlwq;

    private Integer isConvertStaff;


    /**
     * 转换员工信息失败原因
     */
    private String convertStaffFailreason;

    /**
     * 转换员工信息时间
     */
    private Date convertStaffTime;

    /**
     * 数据添加方式
     */
    private Integer optType;

    /**
     * 原始数据ID
     */
    private String oldSourceId;

    /**
     * 操作原因
     */
    private String optReason;

    /**
     * Cycle days and the date range are kept as plain strings, so nothing here parses or checks
     * their format.
     */
    private String sourceCycleDays;
    private String sourceBeginDate;
    private String sourceEndDate;
}
