/*
 * Serializable Lombok data holder for one staff member's check record, with check type and
 * projects, file id strings, staff id, ID card, gender, exam result and harm factor.
 */
package cn.belrilia.modules.health.supervise.entity.check.project;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.io.Serializable;

import lombok.Data;

@Data
public class CheckTypeInfo implements Serializable {

    private String checkType;


    private String checkProjects;


    private Integer needChecks;

    private String checkReportFileIds;

    private String otherFileIds;


    private Long staffId;

    /**
     * Only this field carries the encryption annotation, with the ACCURATE processing method.
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String idCard;

    private Integer gender;


    private String examResult;


    private String harmFactor;
}
