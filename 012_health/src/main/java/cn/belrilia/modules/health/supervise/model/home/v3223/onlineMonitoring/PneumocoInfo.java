/*
 * Carries four dust-disease summary counts for the monitoring view, each starting at 0 so unset
 * counts read as zero, not null.
 */
package cn.belrilia.modules.health.supervise.model.home.v3223.onlineMonitoring;

import java.io.Serializable;

import lombok.Data;

/**
 * 尘肺病监测
 */
@Data
public class PneumocoInfo implements Serializable {

    private Integer cfbNum = 0;         // 尘肺病数
    private Integer ysCfbNum = 0;       // 疑似尘肺病数
    private Integer companyNum = 0;     // 涉尘企业数
    private Integer fcCompanyNum = 0;   // 粉尘超标企业数
}
