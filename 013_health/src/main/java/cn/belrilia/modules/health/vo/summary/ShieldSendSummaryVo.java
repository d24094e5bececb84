/*
 * Lombok generates the accessors for these finished and unfinished send counts; both Integer
 * fields stay null until set.
 */
package cn.belrilia.modules.health.vo.summary;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * With callSuper = false, equals and hashCode compare only finishSend and unfinishSend and ignore
 * inherited fields.
 */
@EqualsAndHashCode(callSuper = false)
@Data
@NoArgsConstructor
public class ShieldSendSummaryVo extends BaseSummaryVO implements Serializable {
    private static final long serialVersionUID = -3003954318876895154L;

    /**
     * 已完成项目
     */
    private Integer finishSend;
    /**
     * 未完成项目
     */
    private Integer unfinishSend;
}
