/*
 * Holds the input for linking a menu to an area. Under Bean Validation the menu id and area id
 * must be non-null, while the login user id and the open-lower-level flag may stay null. Lombok
 * adds equals, hashCode and toString over all four fields.
 */
package cn.belrilia.modules.health.supervise.model.sys.v3.menu;

import jakarta.validation.constraints.NotNull;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;

@EqualsAndHashCode
@ToString
public class SysMenuAreaV3AddParam implements Serializable {
    private Long loginUserId;
    @NotNull(message = "菜单ID不能为空")
    private Long menuId;
    @NotNull(message = "区域ID不能为空")
    private Long areaId;

    /**
     * The same flag is NotNull in SysMenuAreaIsOpenLowerLevelParam, but it has no constraint here,
     * so an add request can leave it null.
     */
    private Integer isOpenLowerLevel;

    public Long getLoginUserId() {
        return this.loginUserId;
    }

    public Long getMenuId() {
        return this.menuId;
    }

    public Long getAreaId() {
        return this.areaId;
    }

    public Integer getIsOpenLowerLevel() {
        return this.isOpenLowerLevel;
    }

    public void setLoginUserId(final Long loginUserId) {
        this.loginUserId = loginUserId;
    }

    public void setMenuId(final Long menuId) {
        this.menuId = menuId;
    }

    public void setAreaId(final Long areaId) {
        this.areaId = areaId;
    }

    public void setIsOpenLowerLevel(final Integer isOpenLowerLevel) {
        this.isOpenLowerLevel = isOpenLowerLevel;
    }
}
