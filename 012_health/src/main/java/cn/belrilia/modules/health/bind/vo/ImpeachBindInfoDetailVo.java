/*
 * Detail view of one bound phone number. It holds its binding records, the number itself (masked
 * as a mobile phone by the Desensitization annotation), a count and a focus flag.
 */
package cn.belrilia.modules.health.bind.vo;

import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.modules.health.bind.entity.SysUserBind;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ImpeachBindInfoDetailVo implements Serializable {

    /**
     * Binding records returned with this detail; null until set.
     */
    private List<SysUserBind> sysUserBindList;
    /**
     * 当前手机号
     */
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    private String bindTel;
    /**
     * 弹劾次数
     */
    private Integer bindCount;
    /**
     * 是否关注
     */
    private Byte focus;

}
