/*
 * Carries a staff lookup by cid, name and identity card number. The name and card use the same
 * ACCURATE @EncryptField as StaffInfo's staffName and idCard.
 */
package cn.belrilia.modules.health.entity.base.staff.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.io.Serializable;

import lombok.Data;

@Data
public class StaffQuery implements Serializable {
    private Long cid;
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String staffName;
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String idCard;

    private static final long serialVersionUID = 1L;
}
