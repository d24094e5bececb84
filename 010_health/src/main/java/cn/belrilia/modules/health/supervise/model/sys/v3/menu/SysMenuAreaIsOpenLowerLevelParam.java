/*
 * Carries a request to change one record's open-lower-level flag. The id and the new flag value
 * are rejected when null, but only once a Bean Validation validator checks the object. Lombok adds
 * equals, hashCode and toString over all three fields.
 */
package cn.belrilia.modules.health.supervise.model.sys.v3.menu;

import jakarta.validation.constraints.NotNull;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;

@EqualsAndHashCode
@ToString
public class SysMenuAreaIsOpenLowerLevelParam implements Serializable {
    /**
     * No constraint here, so validation passes when the login user id is null.
     */
    private Long loginUserId;
    @NotNull(message = "ID不能为空")
    private Long id;
    @NotNull(message = "是否开放下级不能为空不能为空")
    private Integer isOpenLowerLevel;

    public Long getLoginUserId() {
        return this.loginUserId;
    }

    public Long getId() {
        return this.id;
    }

    public Integer getIsOpenLowerLevel() {
        return this.isOpenLowerLevel;
    }

    public void setLoginUserId(final Long loginUserId) {
        this.loginUserId = loginUserId;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setIsOpenLowerLevel(final Integer isOpenLowerLevel) {
        this.isOpenLowerLevel = isOpenLowerLevel;
    }
}
