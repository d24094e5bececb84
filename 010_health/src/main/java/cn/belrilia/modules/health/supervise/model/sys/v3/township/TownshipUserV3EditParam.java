/*
 * Request body for editing a township user. It differs from the add form in two ways: it
 * identifies the user by a required id, and it has no username field. A null id or organisation,
 * or a blank name, phone or system scope, fails validation.
 */
package cn.belrilia.modules.health.supervise.model.sys.v3.township;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

@Data
@Accessors(chain = true)
public class TownshipUserV3EditParam implements Serializable {

    private Long loginUserId;

    private Long loginUserAreaId;

    @NotNull(message = "id不能为空")
    private Long id;

    @NotNull(message = "请选择具体的组织单位")
    private Long oid;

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
