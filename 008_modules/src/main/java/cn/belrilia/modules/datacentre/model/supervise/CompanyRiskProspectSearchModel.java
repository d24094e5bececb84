/*
 * Serializable bean of filter values; Lombok generates accessors, equals and toString, and chained
 * setters return the object so values can be set in one expression.
 */
package cn.belrilia.modules.datacentre.model.supervise;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class CompanyRiskProspectSearchModel implements Serializable {
    private Long id;

    private String unifiedSocialCc;

    private Boolean existRedStatus;

    private Boolean onlyThisLevel;

    /**
     * Starts false, not null like the other Boolean fields.
     */
    private Boolean jhrs =false;

    private Long areaId;

    private Integer noCompletedNum;

    private Byte riskStatus;

    private String keyWord;

    private Byte searchAreaLevel;

    private Integer belongType;

    private Byte riskType;
}
