/*
 * Holds the input for editing an existing organization-user relation, which is identified by the
 * required id. It applies the same checks as the add parameters but has no username field. The
 * oid, roleId, fullName, tel and systemWide fields are still required.
 */
package cn.belrilia.modules.health.supervise.model.sys.v3.organization;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

@Data
@Accessors(chain = true)
public class OrganizationUserV3EditParam implements Serializable {
    /**
     * 登录用户
     */
    private Long loginUserId;

    /**
     * 登录用户的区划id
     */
    private Long loginUserAreaId;

    /**
     * 组织用户关系的主键
     */
    @NotNull(message = "id不能为空")
    private Long id;

    /**
     * 所属组织的主键
     */
    @NotNull(message = "请选择具体的组织单位")
    private Long oid;

    /**
     * 用户姓名
     */
    @NotBlank(message = "姓名不能为空")
    private String fullName;

    /**
     * 用户手机号
     */
    @NotBlank(message = "手机号不能为空")
    private String tel;

    /**
     * 所属部门
     */
    private String department;

    /**
     * 岗位
     */
    private String post;

    /**
     * 角色主键
     */
    @NotNull(message = "请选择角色")
    private Long roleId;

    /**
     * 系统范围 0：中心监管，1：省级监管，2：市级监管，3：区级监管，4：流调，5：卫健
     */
    @NotBlank(message = "系统范围不能为空")
    private String systemWide;
}
