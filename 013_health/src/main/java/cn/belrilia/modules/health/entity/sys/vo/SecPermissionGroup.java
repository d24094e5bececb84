package cn.belrilia.modules.health.entity.sys.vo;

import cn.belrilia.modules.health.entity.work.planyear.PlanYearDetail;

import java.io.Serializable;

import lombok.Data;

@Data
public class SecPermissionGroup implements Serializable {
    private Long permissionId;
    private PlanYearDetail detail;

    private static final long serialVersionUID = 1L;
}
