/*
 * Dose monitoring period extended with the expected test head count, a suspicious count and a
 * display status.
 */
package cn.belrilia.modules.health.dosemonitor.model;

import cn.belrilia.modules.health.dosemonitor.entity.DoseMonitor;
import cn.belrilia.modules.health.dosemonitor.enums.DoseMonitorStatusEnum;

import java.io.Serializable;

import lombok.Data;

@Data
public class DoseMonitorModel extends DoseMonitor implements Serializable {
    private String statusStr;
    private Integer checkPersonNum; // 本期应检测人数
    private Integer suspiciousNum;

    public String getStatusStr(){
        // A non-null status is looked up in DoseMonitorStatusEnum; statusStr is returned only when
        // status is null.
        if(this.getStatus()!=null){
            return DoseMonitorStatusEnum.getValue(this.getStatus());
        }
        return this.statusStr;
    }

}
