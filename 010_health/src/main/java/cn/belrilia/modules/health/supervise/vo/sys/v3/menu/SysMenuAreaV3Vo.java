/*
 * View of one menu-to-area grant: link id, menu and area ids and the lower-level flag.
 */
package cn.belrilia.modules.health.supervise.vo.sys.v3.menu;

import java.io.Serializable;
import lombok.Data;

@Data
public class SysMenuAreaV3Vo implements Serializable {
    private Long id;
    private Long menuId;
    private Long areaId;
    /**
     * 是否开放到下级 1:是 0:否
     */
    private Integer isOpenLowerLevel;
}
