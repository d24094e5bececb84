/*
 * Holds the attributes of one menu entry, together with a user id and a system-wide value that
 * travel with it. Bean Validation annotations mark which attributes must be present, and they take
 * effect only when a validator is applied to the object. String attributes marked NotBlank reject
 * null, empty and whitespace-only text, while NotNull integers and ids accept any value except
 * null. The class holds no logic beyond plain getters and setters.
 */
package cn.belrilia.modules.health.supervise.model.sys.v3.menu;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;

/**
 * Equality and hash code cover all thirteen fields, including userId and systemWide, so two
 * objects with the same menu data but different user ids are not equal.
 */
@EqualsAndHashCode
@ToString
public class SysMenuV3Bo implements Serializable {

    /**
     * No constraint, so validation accepts null here, as it does for userId and menuId.
     */
    private Integer systemWide;

    /**
     * 用户ID
     */
    private Long userId;

    /**
     * 菜单ID
     */
    private Long menuId;

    /**
     * 菜单名称
     */
    @NotBlank(message = "菜单名称不能为空")
    private String menuName;

    /**
     * 菜单编号
     */
    @NotBlank(message = "菜单编号不能为空")
    private String menuCode;

    /**
     * 父菜单ID
     */
    @NotNull(message = "父菜单ID不能为空")
    private Long parentId;

    /**
     * 菜单类型（M-目录 C-菜单 F-按钮）
     */
    @NotBlank(message = "菜单类型（M-目录 C-菜单 F-按钮）不能为空")
    private String menuType;

    /**
     * 菜单图标
     */
    @NotBlank(message = "菜单图标不能为空")
    private String icon;

    /**
     * 打开方式
     */
    @NotBlank(message = "打开方式不能为空")
    private String target;

    /**
     * 是否为外链
     */
    @NotNull(message = "是否为外链不能为空")
    private Integer isFrame;

    /**
     * 路由地址
     */
    private String path;

    /**
     * 权限标识
     */
    @NotBlank(message = "权限标识不能为空")
    private String perms;

    /**
     * 是否为测试
     */
    @NotNull(message = "是否为测试不能为空")
    private Integer isTest;


    public Integer getSystemWide() {
        return this.systemWide;
    }

    public Long getUserId() {
        return this.userId;
    }

    public Long getMenuId() {
        return this.menuId;
    }

    public String getMenuName() {
        return this.menuName;
    }

    public String getMenuCode() {
        return this.menuCode;
    }

    /**
     * Only null is rejected, so a parent id of zero or a negative value still passes validation.
     */
    public Long getParentId() {
        return this.parentId;
    }

    /**
     * The NotBlank check does not restrict the value to M, C or F; any non-blank string such as
     * "X" passes validation.
     */
    public String getMenuType() {
        return this.menuType;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getTarget() {
        return this.target;
    }

    /**
     * NotNull accepts any integer, so 0, 1 or 7 all pass and only null fails.
     */
    public Integer getIsFrame() {
        return this.isFrame;
    }

    /**
     * Path has no constraint, so unlike icon and target it may be null or blank after validation.
     */
    public String getPath() {
        return this.path;
    }

    public String getPerms() {
        return this.perms;
    }

    /**
     * Like isFrame, this flag is checked only for null and not for a range of values.
     */
    public Integer getIsTest() {
        return this.isTest;
    }

    public void setSystemWide(final Integer systemWide) {
        this.systemWide = systemWide;
    }

    public void setUserId(final Long userId) {
        this.userId = userId;
    }

    public void setMenuId(final Long menuId) {
        this.menuId = menuId;
    }

    public void setMenuName(final String menuName) {
        this.menuName = menuName;
    }

    public void setMenuCode(final String menuCode) {
        this.menuCode = menuCode;
    }

    public void setParentId(final Long parentId) {
        this.parentId = parentId;
    }

    public void setMenuType(final String menuType) {
        this.menuType = menuType;
    }

    public void setIcon(final String icon) {
        this.icon = icon;
    }

    public void setTarget(final String target) {
        this.target = target;
    }

    public void setIsFrame(final Integer isFrame) {
        this.isFrame = isFrame;
    }

    public void setPath(final String path) {
        this.path = path;
    }

    public void setPerms(final String perms) {
        this.perms = perms;
    }

    public void setIsTest(final Integer isTest) {
        this.isTest = isTest;
    }
}
