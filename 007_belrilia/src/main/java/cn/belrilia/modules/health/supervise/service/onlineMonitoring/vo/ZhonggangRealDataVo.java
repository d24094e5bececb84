/*
 * Holds one real-time reading: a data point id, an integer value, a device number and a time
 * value, with Lombok-generated accessors.
 */
package cn.belrilia.modules.health.supervise.service.onlineMonitoring.vo;

import java.io.Serializable;

import lombok.Data;
import lombok.extern.slf4j.Slf4j;

@Slf4j
@Data
public class ZhonggangRealDataVo implements Serializable {
    private Long dataPointId;
    private Integer value;
    private String deviceNo;
    private Long time;
}
