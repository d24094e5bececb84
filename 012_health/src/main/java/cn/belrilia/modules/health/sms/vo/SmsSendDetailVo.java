/*
 * Serializable value object for one row of SMS send detail: company, recipient and contact people,
 * outcome, send rule, content and audit fields. Lombok @Data generates the getters, setters,
 * equals, hashCode and toString, so the object carries no logic of its own.
 */
package cn.belrilia.modules.health.sms.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

@Data
public class SmsSendDetailVo implements Serializable {
    private static final long serialVersionUID = -6011575869396468435L;
    private Long id;
    private Long sendId;
    private Long cid;
    private String cname;
    private String ucc;
    private String workPlace;
    /**
     * Status and send rule are each kept both as a raw byte and as display text; nothing here
     * links the two, so whoever fills the object must set both.
     */
    private Byte status;
    private String statusName;
    private Long toUserId;
    /**
     * Each contact name field pairs ACCURATE encryption with NAME desensitization, and each phone
     * field pairs it with MOBILE_PHONE; a new contact field should keep the matching pair.
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    @Desensitization(type = DesensitizationType.NAME)
    private String toUserName;
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    private String toUserPhone;
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    @Desensitization(type = DesensitizationType.NAME)
    private String mainLeaderName;
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    private String mainLeaderTel;
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    @Desensitization(type = DesensitizationType.NAME)
    private String occManagerName;
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    private String occManagerTel;
    private Integer failCount;
    private Byte sendRule;
    private String sendRuleName;
    private String sendContent;
    private Boolean isValid;
    private Long createBy;
    private Long updateBy;
    /**
     * Jackson reads and writes both dates as year-month-day and 24-hour time to whole seconds,
     * with no zone, so text in any other shape fails to parse.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime createDate;
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime updateDate;
}
