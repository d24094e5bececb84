/*
 * One count row, keyed by the check ID, the check type byte and the exam result byte.
 */
package cn.belrilia.modules.health.entity.work.check.vo.doc;

import java.io.Serializable;

import lombok.Data;

@Data
public class Doc5Table3 implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long checkId;

    private Byte checkType;

    private Byte examResult;

    /**
     * 该检查项目下该体检结果的人数
     */
    private Integer total;
}
