/*
 * Carries one company's type-change record: previous and current type codes and the change kind,
 * each paired with a display name, plus reason, changer and time; Lombok @Data generates
 * accessors, equals and hashCode.
 */
package cn.belrilia.modules.health.fcyth.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class FcythCompanyChangePrevCurrVo implements Serializable {
    private static final long serialVersionUID = 4104964672628847516L;
    private Long id;

    private Long regionId;

    private String regionFullName;

    private Long cid;

    private String cname;

    private String ucc;

    private Byte prevType;

    private String prevTypeName;

    private Byte currType;

    private String currTypeName;

    private Byte changeType;

    private String changeTypeName;

    private String reason;

    private Long changeBy;

    /**
     * The framework's field-encryption annotation processes this name in ACCURATE mode.
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String changeByName;

    /**
     * Jackson writes this date as year-month-day hour:minute:second text; changeDateStr is filled
     * separately.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date changeDate;

    private String changeDateStr;
}
