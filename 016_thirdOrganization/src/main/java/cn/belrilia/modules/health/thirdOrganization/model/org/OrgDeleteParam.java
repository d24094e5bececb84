/*
 * Carries a delete request: the organization ids to remove, the acting user id, and a reason with
 * its description.
 */
package cn.belrilia.modules.health.thirdOrganization.model.org;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 机构删除参数(共有)
 */
@Data
public class OrgDeleteParam implements Serializable {

    private List<Long> orgIds;

    private Long userId;

    private String deleteReason;

    private String deleteReasonDesc;
}
