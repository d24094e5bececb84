/*
 * Accident counts for a tip: unfinished, finished and total, nullable Integers that stay null
 * until set.
 */
package cn.belrilia.modules.health.vo.work.accident;

import java.io.Serializable;

import lombok.Data;

@Data
public class AccidentTipVO implements Serializable {
    private Integer unfinish;
    private Integer finish;
    private Integer total;

    private static final long serialVersionUID = 1L;
}
