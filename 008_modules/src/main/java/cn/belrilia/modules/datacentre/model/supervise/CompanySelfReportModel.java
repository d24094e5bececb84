/*
 * Serializable bean of identifying and classification values, with Lombok generating accessors,
 * equals, hashCode and toString; unlike chained models, its setters return nothing.
 */
package cn.belrilia.modules.datacentre.model.supervise;

import java.io.Serializable;

import lombok.Data;

@Data
public class CompanySelfReportModel implements Serializable {
    private Long cid;

    private String name;

    private String unifiedSocialCc;

    private Long areaId;

    private Long industryCategory;

    private Long registerType;

    private Long scale;

    private Long occupationalRiskClassify;
}
