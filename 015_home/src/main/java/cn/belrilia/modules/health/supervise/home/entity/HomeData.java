package cn.belrilia.modules.health.supervise.home.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class HomeData implements Serializable {
}
