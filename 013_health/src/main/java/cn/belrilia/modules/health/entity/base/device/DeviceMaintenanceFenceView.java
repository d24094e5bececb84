package cn.belrilia.modules.health.entity.base.device;

import jakarta.persistence.Column;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "device_maintenance_fence_view")
public class DeviceMaintenanceFenceView implements Serializable {
    @Column(name = "device_id")
    private Long deviceId;
    @Column(name = "mainte_time")
    private Date mainteTime;
    private Long cid;
    @Column(name = "file_ids")
    private String fileIds;
    private String filenames;
    @Column(name = "mainte_reason")
    private String mainteReason;

    private static final long serialVersionUID = 1L;
}
