/*
 * Dose monitoring period joined with its organisation's details (credit code, area, user and
 * company name) plus expected and suspicious counts. It uses the same status-text rule as the
 * plain period model.
 */
package cn.belrilia.modules.health.dosemonitor.model;

import cn.belrilia.modules.health.dosemonitor.entity.DoseMonitor;
import cn.belrilia.modules.health.dosemonitor.enums.DoseMonitorStatusEnum;

import java.io.Serializable;

import lombok.Data;

@Data
public class DoseMonitorOrgModel extends DoseMonitor implements Serializable {
    private String unifiedSocialCc;
    private Long areaId;
    private String areaFullName;
    private String statusStr;
    private Long userId; // 企业id
    private Integer checkPersonNum; // 本期应检测人数
    private Long suspiciousNum;
    private String userName;
    private String userCompanyName;

    public String getStatusStr(){
        // The enum lookup wins over any stored statusStr whenever status is set.
        if(this.getStatus()!=null){
            return DoseMonitorStatusEnum.getValue(this.getStatus());
        }
        return this.statusStr;
    }

}
