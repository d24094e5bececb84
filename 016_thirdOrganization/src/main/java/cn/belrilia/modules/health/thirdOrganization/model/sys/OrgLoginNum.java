package cn.belrilia.modules.health.thirdOrganization.model.sys;

import java.io.Serializable;
import lombok.Data;

/**
 * How many times an organisation's users logged in (its rows of sys_log).
 */
@Data
public class OrgLoginNum implements Serializable {
    private Long orgId;
    private Integer loginNum;
}
