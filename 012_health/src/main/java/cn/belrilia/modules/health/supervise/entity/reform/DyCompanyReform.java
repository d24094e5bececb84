/*
 * Per-company reform statistic holding total and completed risk counts and a status, stamped with
 * the statistics time.
 */
package cn.belrilia.modules.health.supervise.entity.reform;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class DyCompanyReform implements Serializable {

    private static final long serialVersionUID = -71247668530043114L;

    private Long id;

    private Long cid;

    private Integer riskTotalNum;

    /**
     * A ratio from these boxed counts must handle a null or zero total.
     */
    private Integer riskCompleted;

    private Byte status;

    private LocalDateTime statisticsTime;

}
