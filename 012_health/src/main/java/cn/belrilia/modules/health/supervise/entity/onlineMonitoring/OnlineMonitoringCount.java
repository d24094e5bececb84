/*
 * Groups one company's id, name, address, area and lng/lat coordinates with its online devices,
 * split into four lists by kind: noise, dust, camera and chemistry. Lombok generates accessors,
 * equality and toString for every field, including the package-private lists.
 */
package cn.belrilia.modules.health.supervise.entity.onlineMonitoring;

import java.io.Serializable;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class OnlineMonitoringCount implements Serializable {

    private Long cid;

    private String companyName;

    private String companyAddress;

    private Long areaId;

    private String lng;

    private String lat;

    List<OnlineDevice> noiseDevice;

    List<OnlineDevice> dustDevice;

    List<OnlineDevice> cameraDevice;

    List<OnlineDevice> chemistryDevice;


}
