/*
 * Holds the filter criteria for a list search: an area and its level, a start and end year, a
 * type, a keyword, unit ownership, and whether to restrict results to the current level.
 */
package cn.belrilia.modules.health.supervise.model.supervisionlaw;

import java.io.Serializable;

import lombok.Data;

@Data
public class SupervisionLawListSearchParamModel implements Serializable {

    private Long areaId;
    private Byte areaLevel;
    private Long cid;
    private Integer startYear;
    private Integer endYear;
    private String type;
    private String keyWord;

    /**
     * 企事业单位归属
     */
    private Integer belongType;
    /**
     * 是否只是当前层级的 <布尔型>
     */
    private Boolean onlyThisLevel;

}
