package cn.belrilia.modules.health.vo.work.trusteeship;

import java.io.Serializable;

import lombok.Data;

@Data
public class RiskWarningVo implements Serializable {
}
