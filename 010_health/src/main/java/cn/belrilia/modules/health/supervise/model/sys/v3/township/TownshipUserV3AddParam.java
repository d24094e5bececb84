/*
 * Request body for creating a township user. Bean Validation rejects a null organisation id or a
 * blank username, full name, phone or system scope, and Lombok generates setters that return the
 * object for chaining.
 */
package cn.belrilia.modules.health.supervise.model.sys.v3.township;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

@Data
@Accessors(chain = true)
public class TownshipUserV3AddParam implements Serializable {

    /**
     * Carries no constraint, so validation passes without it.
     */
    private Long loginUserId;

    private Long loginUserAreaId;

    @NotNull(message = "请选择具体的组织单位")
    private Long oid;

    /**
     * 用户名
     */
    @NotBlank(message = "用户名不能为空")
    private String username;

    /**
     * 姓名
     */
    @NotBlank(message = "姓名不能为空")
    private String fullName;

    /**
     * 手机号
     */
    @NotBlank(message = "手机号不能为空")
    private String tel;

    /**
     * 科室
     */
    private String department;

    /**
     * 职务
     */
    private String post;

    /**
     * 系统范围
     */
    @NotBlank(message = "系统范围不能为空")
    private String systemWide;
}
