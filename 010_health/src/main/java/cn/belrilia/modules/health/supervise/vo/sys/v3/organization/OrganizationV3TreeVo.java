/*
 * Flat organisation tree node: id, parent id, name, level, leaf flag and treePath.
 */
package cn.belrilia.modules.health.supervise.vo.sys.v3.organization;

import java.io.Serializable;
import lombok.Data;

@Data
public class OrganizationV3TreeVo implements Serializable {
    private Long id;
    private Long pid;
    private String name;
    private Integer level;
    private Boolean isLeaf;
    private String treePath;
}
