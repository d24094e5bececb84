package cn.belrilia.modules.health.vo.work;

import java.io.Serializable;

import lombok.Data;

@Data
public class KeyCountVO implements Serializable {
}
