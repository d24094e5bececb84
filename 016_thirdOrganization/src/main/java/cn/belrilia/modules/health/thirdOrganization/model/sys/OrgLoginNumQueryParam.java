/*
 * Query input: organisation ids to look up, plus a nullable page number and page size.
 */
package cn.belrilia.modules.health.thirdOrganization.model.sys;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

@Data
public class OrgLoginNumQueryParam implements Serializable {
    private List<Long> orgIds;
    private Integer pageNum;
    private Integer pageSize;
}
