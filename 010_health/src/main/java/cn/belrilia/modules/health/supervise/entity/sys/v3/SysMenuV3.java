/*
 * Row of sys_menu_v3 describing one menu entry: name, code, type, icon, link target, path,
 * permission string and sort order, with parentId naming its parent menu; menuId is the key and
 * declares no generator, unlike the link tables.
 */
package cn.belrilia.modules.health.supervise.entity.sys.v3;

import jakarta.persistence.Id;
import jakarta.persistence.Table;
import java.io.Serializable;
import java.util.Date;
import lombok.Data;

@Data
@Table(name = "sys_menu_v3")
public class SysMenuV3 implements Serializable {
    @Id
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
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
