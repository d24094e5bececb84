/*
 * Per-company guidance statistic recording whether guidance was given and how many times, stamped
 * with the statistics time.
 */
package cn.belrilia.modules.health.supervise.entity.reform;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class DyCompanyGuide implements Serializable {

    private static final long serialVersionUID = -71247668530043112L;

    private Long id;

    private Long cid;

    private Integer isGuide;

    /**
     * Boxed, so an unset count stays null rather than zero.
     */
    private Integer guidanceTimeNum;

    private LocalDateTime statisticsTime;
}
