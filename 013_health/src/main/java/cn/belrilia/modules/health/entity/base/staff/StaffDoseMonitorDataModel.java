/*
 * Serializable bean for a person's dose-monitoring record, pairing a person id and dose-monitor id
 * with a date range; Lombok @Data generates its accessors.
 */
package cn.belrilia.modules.health.entity.base.staff;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * @Description: 人员剂量基础数据
 */
@Data
public class StaffDoseMonitorDataModel implements Serializable {

    /**
     * 人员ID
     */
    private Long cid;
    /**
     * 剂量ID
     */
    private Long doseMonitorId;
    /**
     * 性別名称
     */
    private String sexName;

    /**
     * Boxed Boolean, so it can be null besides true or false.
     */
    private Boolean exceedingDay;

    /**
     * 开始日期
     */
    private Date beginDate;

    /**
     * 结束日期
     */
    private Date endDate;

    /**
     * 是否是大剂量
     */
    private Integer isBigDose;
}
