/*
 * Request body for editing a maintenance-unit user, selected by id. Unlike the add form, it has no
 * username field.
 */
package cn.belrilia.modules.health.supervise.model.sys.v3.organization;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;

import java.io.Serializable;

import lombok.Data;

/**
 * 编辑维护单位的用户 参数
 */
@Data
public class MaintenanceUserV3EditParam implements Serializable {

    /**
     * Unconstrained, as is the area id below, so a null value passes validation.
     */
    private Long loginUserId;
    private Long loginUserAreaId;

    /**
     * ID
     */
    @NotNull(message = "id不能为空")
    private Long id;

    /**
     * 姓名
     */
    @NotBlank(message = "姓名不能为空")
    private String fullName;

    /**
     * 维护单位角色ID
     */
    @NotNull(message = "请选择角色")
    private Long roleId;
}
