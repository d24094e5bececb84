/*
 * Holds five fields of a staff check record (cid, ID card code, check type, check time and
 * conclusion) without the EncryptField tag that the mapped record puts on idcardCode.
 */
package cn.belrilia.modules.health.entity.work.check.checkV3221.noEnvo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class PhcPhysicalStaffCheckInfoNoEn implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long cid;

    private String idcardCode;

    private String bodyCheckType;

    private Date checkTime;

    private String conclusion;
}
