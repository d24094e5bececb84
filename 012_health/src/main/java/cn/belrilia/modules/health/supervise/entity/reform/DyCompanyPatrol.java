/*
 * Per-company patrol statistic recording whether the company was patrolled, keyed by cid and
 * stamped with the statistics time.
 */
package cn.belrilia.modules.health.supervise.entity.reform;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class DyCompanyPatrol implements Serializable {

    private static final long serialVersionUID = -71247668530043113L;

    private Long id;

    private Long cid;

    private Integer isPatrol;

    private LocalDateTime statisticsTime;

}
