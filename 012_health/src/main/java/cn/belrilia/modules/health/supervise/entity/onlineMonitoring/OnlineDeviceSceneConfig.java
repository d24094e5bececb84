/*
 * Row of online_device_scene_config holding only a deviceId and an isValid flag, with no @Id
 * field.
 */
package cn.belrilia.modules.health.supervise.entity.onlineMonitoring;

import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "online_device_scene_config")
public class OnlineDeviceSceneConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long deviceId;
    private Boolean isValid;
}
