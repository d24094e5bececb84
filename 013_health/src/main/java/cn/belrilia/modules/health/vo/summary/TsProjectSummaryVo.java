/*
 * Lombok data holder for new, unfinished and finished project counts, each a null-by-default
 * Integer; equals and hashCode skip BaseSummaryVO fields.
 */
package cn.belrilia.modules.health.vo.summary;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
@EqualsAndHashCode(callSuper=false)
public class TsProjectSummaryVo extends BaseSummaryVO implements  Serializable{
    /*
    其中总共有多少项目 未整改多少项目 已整改多少项目
    新建 、未完成  、 已完成
     */

    private Integer newTotal;
    private Integer noFinishTotal;
    private Integer finishTotal;
}
