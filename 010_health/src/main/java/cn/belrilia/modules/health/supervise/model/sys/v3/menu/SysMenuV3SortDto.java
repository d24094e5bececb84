/*
 * One new sort position: a menuId and the orderNum to give it.
 */
package cn.belrilia.modules.health.supervise.model.sys.v3.menu;

import java.io.Serializable;
import lombok.Data;

@Data
public class SysMenuV3SortDto implements Serializable {
    private Long menuId;
    private Integer orderNum;
}
