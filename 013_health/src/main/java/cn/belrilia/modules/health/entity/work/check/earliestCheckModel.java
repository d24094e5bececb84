/*
 * Pairs one ID card number with one check time.
 */
package cn.belrilia.modules.health.entity.work.check;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class earliestCheckModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Carries EncryptField with ACCURATE processing, the same as idcardCode on the staff check
     * record.
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String idCard;

    private Date checkTime;
}
