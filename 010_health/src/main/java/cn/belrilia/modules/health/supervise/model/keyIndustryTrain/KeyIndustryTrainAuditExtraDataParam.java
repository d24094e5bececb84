/*
 * Serializable holder for the ids and names of the reviewing organisation and reviewer, passed as
 * extra data with a training audit. Lombok supplies accessors, equality and toString.
 */
package cn.belrilia.modules.health.supervise.model.keyIndustryTrain;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Ids and names are separate fields, so nothing here keeps a name matched to its id.
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class KeyIndustryTrainAuditExtraDataParam implements Serializable {

    /**
     * 审核机构id
     */
    private Long auditOrgId;

    /**
     * 审核机构名称
     */
    private String auditOrgName;

    /**
     * 审核人id
     */
    private Long auditPersonId;

    /**
     * 审核人名字
     */
    private String auditPersonName;

}
