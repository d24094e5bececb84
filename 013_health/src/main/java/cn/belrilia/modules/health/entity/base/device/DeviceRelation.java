package cn.belrilia.modules.health.entity.base.device;

import jakarta.persistence.Column;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "device_relation")
public class DeviceRelation implements Serializable {
    @Column(name = "device_id")
    private Long deviceId;
    private Long relationdeviceid;

    private static final long serialVersionUID = 1L;
}
