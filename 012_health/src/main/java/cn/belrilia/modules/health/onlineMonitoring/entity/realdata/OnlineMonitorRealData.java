package cn.belrilia.modules.health.onlineMonitoring.entity.realdata;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "online_monitor_real_data")
public class OnlineMonitorRealData implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
}
