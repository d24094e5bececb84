/*
 * Batch reorder request: the menu positions to apply and the acting user's id.
 */
package cn.belrilia.modules.health.supervise.model.sys.v3.menu;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

@Data
public class SysMenuV3SortParam implements Serializable {
    private List<SysMenuV3SortDto> list;
    private Long loginUserId;
}
