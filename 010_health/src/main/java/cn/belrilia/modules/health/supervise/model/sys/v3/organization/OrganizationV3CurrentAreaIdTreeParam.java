/*
 * Query parameters for an organization tree within one administrative area; type and area must be
 * non-null.
 */
package cn.belrilia.modules.health.supervise.model.sys.v3.organization;

import jakarta.validation.constraints.NotNull;
import lombok.Data;

import java.io.Serializable;

/**
 * 查询 - 按行政区域查询组织单位树
 */
@Data
public class OrganizationV3CurrentAreaIdTreeParam implements Serializable {
    @NotNull(message = "组织单位类型不能为空")
    private Integer organizationType;

    @NotNull(message = "行政区域不能为空")
    private Long areaId;

    /**
     * Has no constraint, so null or blank passes validation.
     */
    private String keyword;
}
