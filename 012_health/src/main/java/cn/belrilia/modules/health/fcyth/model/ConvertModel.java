/*
 * Flat serializable holder that combines employer, worker identity, archive, health-examination
 * and hazard-exposure fields for one record. Lombok @Data generates getters, setters, equals,
 * hashCode and toString over all fields.
 */
package cn.belrilia.modules.health.fcyth.model;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class ConvertModel implements Serializable {
    private Long id;

    private Long patientId;

    private Long businessId;

    private String businessName;

    private String companyName;

    private String employersCreditCode;

    private String staffName;

    /**
     * ACCURATE is the processing mode that the encryption framework applies to idCard. None of the
     * other personal fields here carries this annotation.
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String idCard;

    private Date joinTime;

    private String archiveUnit;

    private String nation;

    private String liveStatus;

    private String photo;

    private String physicalExamOrgName;

    private Date checkTime;

    private String jobName;

    private String conclusionText;

    private String suggest;

    private String factorName;

    private Date createDate;

    private String occupationalName;

    private String occupationalType;

    /**
     * Exposure length is held as text in these two fields, so any arithmetic needs parsing first.
     */
    private String harmYear;

    private String harmMonth;

}
