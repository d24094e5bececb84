package cn.belrilia.modules.health.entity.sys;

import jakarta.persistence.Table;
import java.io.Serializable;
import lombok.Data;

@Data
@Table(name = "sys_quartz_schedulejob")
public class SysQuartzSchedulejob implements Serializable {
}
