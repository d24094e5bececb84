/*
 * Serializable data holder for one check result and how it is being handled. It carries the
 * checker, the checked company, the assigned unit and staff, the user and supervision handling
 * statuses, the handler and handling time, the exam result code and rectification details.
 */
package cn.belrilia.modules.health.supervise.entity.check.homePage;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, so adding a
 * field also changes equality and the printed form.
 */
@Data
public class Abnormal implements Serializable {

    /**
     * 结果id
     */
    private Long resultId;

    /**
     * 检查人员
     */
    private String staffName;

    /**
     * 检查单位名称
     */
    private String companyName;

    /**
     * 检查日期
     */
    private String checkDateStr;

    /**
     * 落实单位
     */
    private String sdName;

    /**
     * 职工的id
     */
    private String occIds;

    /**
     * 落实人员
     */
    private String occNames;

    /**
     * 用户处理状态(1:未处理,2处理中，3：已处理)
     */
    private Integer dealStatus;

    /**
     * 监管处理状态(0:未处理,1:待复核,2:已复核)
     */
    private Integer superviseDealStatus;

    /**
     * 处理人id
     */
    private Long updateBy;

    /**
     * 处理人
     */
    private String updator;

    /**
     * 处理时间
     */
    private Date updateDate;

    /**
     * 检查结果 (1:正常；2：警告；3:异或；4：疑似；5：日常巡检；8：未检查；9:基线复核)
     */
    private Byte examResult;


    private Boolean ignoreFlag;

    private Long reformId;


    private Integer reformStatus;
}
