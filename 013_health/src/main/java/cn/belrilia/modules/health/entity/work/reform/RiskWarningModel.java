/*
 * Serializable holder for one company's risk-warning data; Lombok's @Data generates accessors,
 * equals, hashCode and toString, so the class has no logic of its own.
 */
package cn.belrilia.modules.health.entity.work.reform;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class RiskWarningModel implements Serializable {

    private String companyName;
    private Long cid;
    /**
     * Each location level, province to street, has an id and a separate name field that nothing
     * here links to it.
     */
    private Long provinceId;
    private Long cityId;
    private Long areaId;
    private Long streetId;
    private String provinceName;
    private String cityName;
    private String areaName;
    private String streetName;
    /**
     * Status codes are raw Bytes that are not checked here.
     */
    private Byte reformStatus;
    private Byte warningStatus;
    private Byte businessState;
    private Date findTime;
    private Byte generationSource;
    private Boolean isShowInReformModular;
    private Boolean isValid;
    private Integer pickupCount;
    private Byte belongType;
    private Date acceptanceDate;

}
