/*
 * Menu node for views, nested through children, with the sys_menu_v3 fields plus isChecked, an
 * unconfirmed-info flag and count; the chained setters return this, so calls can be strung
 * together.
 */
package cn.belrilia.modules.health.supervise.vo.sys.v3.menu;

import java.io.Serializable;
import java.util.List;
import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class SysMenuV3Vo implements Serializable {
    private Long menuId;
    private String menuName;
    private String menuCode;
    private Long parentId;
    private String menuType;
    private String icon;
    private String target;
    private Integer isFrame;
    private String path;
    private String perms;
    private Integer orderNum;
    private Integer isTest;
    private Integer systemWide;
    private Integer isChecked;
    private Boolean existUnconfirmedInfo;
    private Long unconfirmedNum;
    private List<SysMenuV3Vo> children;
}
