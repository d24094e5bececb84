/*
 * Carries the phone number, unified social credit code, scope code and verification code sent to
 * confirm a company account.
 */
package cn.belrilia.modules.health.bind.model;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.io.Serializable;

import lombok.Data;

/**
 * eCode 公司账号确认
 */
@Data
public class ConfirmAccountParam implements Serializable {

    /**
     * Only the username is marked for field encryption, using the ACCURATE processing method.
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String username;

    private String unifiedSocialCc;

    private Integer systemWide;

    private String validateCode;

}
