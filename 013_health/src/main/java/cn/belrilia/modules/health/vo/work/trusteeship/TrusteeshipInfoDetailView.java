package cn.belrilia.modules.health.vo.work.trusteeship;

import java.io.Serializable;

import lombok.Data;

@Data
public class TrusteeshipInfoDetailView implements Serializable {
    private Integer result;

    private static final long serialVersionUID = 1L;
}
