package cn.belrilia.modules.health.supervise.entity.onlineMonitoring;

import java.io.Serializable;

import lombok.Data;

/***整体运行情况---属性值描述***/
@Data
public class OnlineMonitoringBigDataCountVo implements Serializable {
    //采集的监测数据
    private Float monitorData;
    //总数
    private Integer num;
    //在线比例
    private String rate;
}
