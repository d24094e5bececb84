/*
 * Edit request for one organisation: its id, parent id, name, control region, delegate flag and
 * the acting user.
 */
package cn.belrilia.modules.health.supervise.model.sys.v3.organization;

import java.io.Serializable;
import lombok.Data;

@Data
public class OrganizationV3EditParam implements Serializable {
    private Long id;
    private Long pid;
    private String name;
    private String controlRegion;
    private Boolean isDelegate;
    private Long loginUserId;
}
