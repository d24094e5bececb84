/*
 * Request body for adding a user to a maintenance unit. Lombok @Data generates the accessors, and
 * Jakarta Bean Validation checks username, full name and role wherever validation is triggered.
 */
package cn.belrilia.modules.health.supervise.model.sys.v3.organization;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;

import java.io.Serializable;

import lombok.Data;

/**
 * 添加维护单位的用户 参数
 */
@Data
public class MaintenanceUserV3AddParam implements Serializable {

    /**
     * Carries no constraint, unlike the fields below, so a null value passes validation.
     */
    private Long loginUserId;
    private Long loginUserAreaId;

    /**
     * 用户名称
     */
    @NotBlank(message = "用户名不能为空")
    private String username;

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
