/*
 * Holds one staff member's health-check archive record: check date and type, department and job,
 * harm factors, possible diseases, result and handling, plus identity fields, with accessors
 * generated by Lombok @Data.
 */
package cn.belrilia.modules.health.pojo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 健康档案管理
 */
@Data
public class  HealthCheckArchiveStaffInfo implements Serializable {


    private Long id;


    private Date checkDate;



    private Byte checkType;

    private String staffDeptName;

    private String staffWorkName;

    private String harmFactor;

    private String factorNames;

    /**
     * Starts as an empty string rather than null, so a new instance returns "" for possible
     * disease names until one is set.
     */
    private String perhapsDiseaseNames = "";

    private String examResult;

    private String dealDesc;

    private Integer dealStatus;

    private Long staffId;

    private Integer gender;

    /**
     * Marked, like icCard, for the framework's field encryption in its ACCURATE processing mode.
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String realName;

    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String icCard;

    private Integer age;


}
