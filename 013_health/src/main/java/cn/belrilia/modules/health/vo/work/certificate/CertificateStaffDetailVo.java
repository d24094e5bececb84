/*
 * Serializable view of one staff certificate record: certificate number, name, issuing authority
 * and dates, together with staff identity, work type and the attached CertificateFiles. Lombok's
 * @Data generates its accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.vo.work.certificate;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.modules.health.entity.work.certificate.CertificateFiles;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class CertificateStaffDetailVo implements Serializable {
    /**
     * Held as a String here, whereas CertificateStaffCountVo holds cid as a Long.
     */
    private String cid;

    private String certNo;

    private String certName;

    private Integer staffType;

    private String staffTypeName;

    /**
     * Only this field carries the framework's encryption marker, using ACCURATE processing.
     */
    @EncryptField( dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String staffName;

    private String sex;

    private String workNo;

    private Long certId;

    private Long nameId;
    private Long staffId;

    private String issuingAuthority;

    private Date collectionDate;

    private Date certCreateDate;

    private Date validityDate;

    private Date repeatData;

    private Long id;

    private Integer workType;

    private Integer workTypeDetail;

    /**
     * Lombok derives getFiles and setFiles from this capitalised name.
     */
    private List<CertificateFiles> Files;
    private String workNames;
    private String orgNames;
}
