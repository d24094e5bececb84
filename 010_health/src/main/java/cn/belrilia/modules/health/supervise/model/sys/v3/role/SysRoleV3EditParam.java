/*
 * Carries the fields for editing an existing role. It repeats the create fields with the same
 * validation rules, adds a required roleId to select the role, and adds an unvalidated
 * userAreaLevel.
 */
package cn.belrilia.modules.health.supervise.model.sys.v3.role;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;
import lombok.Data;

import java.io.Serializable;

@Data
public class SysRoleV3EditParam implements Serializable {

    /**
     * Stored as a Byte with no constraint, so null passes validation.
     */
    private Byte userAreaLevel;

    /**
     * Has no constraint, so validation accepts a missing value.
     */
    private Long loginUserId;

    /**
     * id
     */
    @NotNull(message = "角色ID不能为空")
    private Long roleId;

    /**
     * 角色名称
     */
    @NotBlank(message = "角色名称不能为空")
    private String roleName;

    /**
     * 角色权限字符串
     */
    @NotBlank(message = "角色权限字符串不能为空")
    private String roleKey;

    /**
     * 角色描述
     */
    private String description;

    /**
     * 显示顺序
     */
    @NotNull(message = "显示顺序不能为空")
    private Integer roleSort;

    /**
     * 级别
     */
    @NotNull(message = "级别不能为空")
    private Integer level;

    /**
     * 是否管理员
     */
    @NotNull(message = "是否管理员不能为空")
    private Integer isManger;

    /**
     * 是否系统
     */
    @NotNull(message = "是否系统不能为空")
    private Integer isSys;

    /**
     * 是否测试
     */
    @NotNull(message = "是否测试不能为空")
    private Integer isTest;

    /**
     * 是否可见
     */
    @NotNull(message = "是否可见不能为空")
    private Integer isShow;

    /**
     * 系统范围
     */
    @NotBlank(message = "系统范围不能为空")
    private String systemWide;

    /**
     * Optional, unlike the required systemWide string.
     */
    private String systemWideMenu;
}
