/*
 * Holds one major item's self-check result, with its score, reference data and the result values
 * it may be changed to, as a serializable Lombok bean.
 */
package cn.belrilia.modules.health.entity.base.selfjudge.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class MicroSelfJudgeTermResultsVo implements Serializable {
    /**
     * Keeping this value fixed lets saved or sent instances still deserialize after the class is
     * recompiled.
     */
    private static final long serialVersionUID = -5612406463211152112L;
    private Long cid;
    // 大项编号
    private Long termNo;
    // 大项名称
    private String termName;
    // 0符合 1 不符合 2 不适用
    private Integer checkResult;
    // 细节数据
    private Object detailedData;
    // 参考数据链表
    private List<String> referenceDataList;
    // 大项得分
    private Double termScore;
    // 可修改选取
    private List<Integer> checkResultChangeable;
}
