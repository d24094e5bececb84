/*
 * Carries a work item's unprocessed, processed and total counts plus a flag for whether a linked
 * drill is needed; total starts at 0 while the other counts start null.
 */
package cn.belrilia.modules.health.vo.work.eme;

import cn.belrilia.modules.health.vo.work.BaseWorkItemVO;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality and hash codes use only the fields declared here, so tips that differ only in inherited
 * fields compare equal.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class EmeTipVO extends BaseWorkItemVO implements Serializable {

    private static final long serialVersionUID = 3179960404422178545L;

    /**
     * 未处理数目
     */
    private Integer unfinish;
    /**
     * 已处理数目
     */
    private Integer finish;

    /**
     * 是否需要联动演练
     */
    private Boolean needDrilled;

    /**
     * 总数目
     */
    private Integer total = 0;
}
