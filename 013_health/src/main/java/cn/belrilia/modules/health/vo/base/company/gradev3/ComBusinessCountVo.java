/*
 * Serializable per-region holder of a total and three status counts; Lombok @Data generates the
 * accessors, and every count starts at zero rather than null.
 */
package cn.belrilia.modules.health.vo.base.company.gradev3;

import java.io.Serializable;

import lombok.Data;

@Data
public class ComBusinessCountVo implements Serializable {
    private Long regionId;
    private String regionName;
    private Integer totalCount = 0;
    private Integer normalCount = 0;
    private Integer suspendedCount = 0;
    private Integer closeCount = 0;
}
