/*
 * One row of the paged bound-phone list. It holds the record id, the phone number (masked as a
 * mobile phone), an impeach count, the bound company and a focus flag.
 */
package cn.belrilia.modules.health.bind.vo;

import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;

import java.io.Serializable;

import lombok.Data;

@Data
public class ImpeachBindInfoVo implements Serializable {

    private Long id;
    /**
     * 电话号码
     */
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    private String bindTel;

    private Integer impeachCount;

    private String bindCompany;

    private Byte isFocus;

}
