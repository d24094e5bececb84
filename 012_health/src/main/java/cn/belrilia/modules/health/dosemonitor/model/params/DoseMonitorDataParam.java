/*
 * Serializable Lombok data bean filtering dose-monitor data by cid, monitor id, search name,
 * person name, ID card and staff id.
 */
package cn.belrilia.modules.health.dosemonitor.model.params;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.io.Serializable;

import lombok.Data;

@Data
public class DoseMonitorDataParam implements Serializable {

    private Long cid;

    private Long doseMonitorId;

    private String searchName;

    /**
     * Both personName and idCard carry the framework's EncryptField marker with the ACCURATE
     * processing method.
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String personName;

    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String idCard;

    private Long staffId;

}
