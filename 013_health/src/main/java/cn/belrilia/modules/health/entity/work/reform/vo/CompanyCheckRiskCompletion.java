/*
 * Holds one area's row of counts and a completion rate, along with names and ids for the province,
 * city, area, street, head area and list area.
 */
package cn.belrilia.modules.health.entity.work.reform.vo;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class CompanyCheckRiskCompletion implements Serializable {

    private static final long serialVersionUID = 1L;

    private String currentHeadAreaName;

    private Long currentHeadAreaId;

    private Long onlyThisLevelAreaId;

    private String currentListAreaName;

    private Long currentListAreaId;

    private Long provinceId;

    private String provinceName;

    private String cityName;

    private Long cityId;

    private Boolean onlyThisLevelArea;

    private String areaName;

    private Long areaId;

    private String streetName;

    private Long streetId;

    /**
     * The rate is kept as text next to the Integer counts, and nothing in this class computes it
     * from them.
     */
    private String noCheckRiskCompletedRate;

    private Integer percentage;

    private Integer idx;

    private Integer keyFactoryNum;

    private Integer checkRiskCompletedNum;

    private Integer noCheckRiskCompletedNum;
}
