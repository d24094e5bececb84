/*
 * Carries online-monitoring search filters: a packed ids string, the area id and level, a company
 * id and a keyword.
 */
package cn.belrilia.modules.health.supervise.vo.onlineMonitoring;

import java.io.Serializable;

import lombok.Data;

@Data
public class MonitoringSearchVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String ids;
    private Long areaId;
    private Byte areaLevel;
    private Long cid;
    private String keyword;
}
