/*
 * jqGrid query that extends JqGridParam with a menuId filter; equals and hashCode also compare the
 * inherited fields.
 */
package cn.belrilia.modules.health.supervise.model.sys.v3.menu;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SysMenuAreaV3ListParam extends JqGridParam {
    private Long menuId;
}
