/*
 * Role choices for a selector with a haveManager flag; the setters return this for chaining.
 */
package cn.belrilia.modules.health.supervise.vo.sys.v3.role;

import java.io.Serializable;
import java.util.List;
import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class SysRoleV3SelectVo implements Serializable {
    private Boolean haveManager;
    private List<SysRoleV3Vo> items;
}
