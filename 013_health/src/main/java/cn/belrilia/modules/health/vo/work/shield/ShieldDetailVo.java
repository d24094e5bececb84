package cn.belrilia.modules.health.vo.work.shield;

import java.io.Serializable;

import lombok.Data;

@Data
public class ShieldDetailVo implements Serializable {
}
