/*
 * Carries a request to set the hidden flag on a list of organization ids for a login user.
 */
package cn.belrilia.modules.health.thirdOrganization.model.org;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 隐藏客户请求参数
 */
@Data
public class HideOrgParam implements Serializable {

    private Long loginUserId;
    private Boolean hidden;
    private List<Long> orgIds;

}
