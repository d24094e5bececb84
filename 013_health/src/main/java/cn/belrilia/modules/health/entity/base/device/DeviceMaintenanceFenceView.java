/*
 * Read model for device_maintenance_fence_view: each instance holds a device id, a maintenance
 * time and reason, a cid, and its attached files flattened into two text fields.
 */
package cn.belrilia.modules.health.entity.base.device;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "device_maintenance_fence_view")
public class DeviceMaintenanceFenceView implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "device_id")
    private Long deviceId;
    @Column(name = "mainte_time")
    private Date mainteTime;
    private Long cid;
    /**
     * Several file ids are packed into one String column. This class only stores the text and
     * never splits it or pairs each id with an entry in filenames.
     */
    @Column(name = "file_ids")
    private String fileIds;
    private String filenames;
    @Column(name = "mainte_reason")
    private String mainteReason;

    private static final long serialVersionUID = 1L;
}
