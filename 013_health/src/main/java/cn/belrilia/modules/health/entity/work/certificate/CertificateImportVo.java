/*
 * Serializable holder for one certificate record's company, staff and certificate details.
 * Lombok's @Data generates its getters, setters, equals, hashCode and toString, so the class
 * carries no logic of its own.
 */
package cn.belrilia.modules.health.entity.work.certificate;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 员工信息vo
 */
@Data
public class CertificateImportVo implements Serializable {

    private static final long serialVersionUID = -7940005270451245855L;

    private Long staffId;

    private String companyName;

    private String creditCode;

    private String staffName;

    private String certType;

    private Long certId;


    private String idCard;

    private Date obtainCertDate;

    private Integer rowIndex;

    private Byte dataState;

    private Long cid;

    private String errorReason;


}
