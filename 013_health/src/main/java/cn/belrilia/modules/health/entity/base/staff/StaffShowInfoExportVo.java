package cn.belrilia.modules.health.entity.base.staff;

import java.io.Serializable;
import lombok.Data;

@Data
public class StaffShowInfoExportVo implements Serializable {
}
