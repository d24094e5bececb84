/*
 * Holds one monitoring factor's warning thresholds, compliance and status as a serializable bean,
 * with accessors, equals, hashCode and toString generated by Lombok @Data.
 */
package cn.belrilia.modules.health.supervise.model.onlinemonitor;

import java.io.Serializable;

import lombok.Data;

@Data
public class OnlineMonitoringWarningModel implements Serializable {
    private String fid;
    private Long id;
    private Byte deviceType;              //设备类型
    private String factorName;        //监测因子名称
    private Long factorId;          //因子编码
    /**
     * Thresholds are stored as strings, so callers must parse them before comparing numerically.
     */
    private String earlyWarning;      //预警值
    private String alarmVdata;        //报警值
    private String highWarning;       //最高预警值
    private Integer status;
    private Integer standard;          //达标情况
    private Integer dataType;


}
