package cn.belrilia.modules.health.supervise.model.onlinemonitor;

import java.io.Serializable;

import lombok.Data;

@Data
public class OnlineDeviceAiwarningIntelligentModel implements Serializable {

    private static final long serialVersionUID = 1L;
}
