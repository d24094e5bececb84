/*
 * Field-less request object for the organisation-user import list.
 */
package cn.belrilia.modules.health.supervise.model.sys.v3.organization;

import java.io.Serializable;
import lombok.Data;

@Data
public class OrganizationUserV3ImportListParam implements Serializable {
}
