/*
 * Adds optional filters to the shared jqGrid paging parameters; equals and hashCode also cover the
 * inherited fields.
 */
package cn.belrilia.modules.health.supervise.model.sys.v3.role;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SysRoleV3ListParam extends JqGridParam {

    private Boolean isOnlineSpecialTestUser;

    private Integer systemWide;

    private Integer level;
}
