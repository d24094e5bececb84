/*
 * Carries the filter values for querying company hazard rectification records: type, subtype, area
 * and level, keyword, and allowed rectification statuses.
 */
package cn.belrilia.modules.health.vo.base.company.govern;

import java.io.Serializable;
import java.util.Set;

import lombok.Data;

@Data
public class CompanyGovernQuery implements Serializable {
    private Integer type;
    private Integer subType;
    private Long areaId;
    private Byte areaLevel;
    private String keyword;
    private Set<Integer> reformStatusSet;
}
