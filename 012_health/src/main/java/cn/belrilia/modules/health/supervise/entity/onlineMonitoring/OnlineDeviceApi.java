/*
 * Keyed row of online_device_api linking a deviceNo, groupNo and slaveIndex to deviceId and
 * factorId, with a Byte type, an apiSource and a belongAccount string.
 */
package cn.belrilia.modules.health.supervise.entity.onlineMonitoring;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "online_device_api")
public class OnlineDeviceApi implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private String deviceNo;
    private String groupNo;
    private Byte type;
    private String slaveIndex;
    private Long deviceId;
    private Long factorId;
    private String apiSource;
    private String belongAccount;
}
