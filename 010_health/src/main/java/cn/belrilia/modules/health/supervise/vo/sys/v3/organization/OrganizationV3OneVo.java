/*
 * Single organisation reduced to its id and detail area id.
 */
package cn.belrilia.modules.health.supervise.vo.sys.v3.organization;

import java.io.Serializable;
import lombok.Data;

@Data
public class OrganizationV3OneVo implements Serializable {
    private Long id;
    private Long detailAreaId;
}
