/*
 * Holds three Long company counts by state, with Lombok-generated accessors.
 */
package cn.belrilia.modules.health.vo.base.company;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class companyCountState {
    private Long normalCount;
    private Long suspendedCount;
    private Long closeCount;
}
