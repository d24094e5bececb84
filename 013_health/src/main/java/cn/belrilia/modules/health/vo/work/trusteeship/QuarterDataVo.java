/*
 * Holds one year and quarter's organization ids: the expected set, plus the finished and
 * unfinished subsets.
 */
package cn.belrilia.modules.health.vo.work.trusteeship;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import lombok.Data;

/**
 * The sets start empty, so callers can add to them without a null check.
 */
@Data
public class QuarterDataVo implements Serializable {

    /**
     * 当前年
     */
    private Integer year;

    /**
     * 当前属于今年的：第几季度，1
     */
    private Integer quarter;

    /**
     * 本年度第一季为例，这里存放的是应到的所有企业的组织机构id
     */
    private Set<Long> orgSet = new HashSet<>();

    /**
     * 本年度第一季度为例，这里存放的是，它完成的工项
     */
    private Set<Long> orgFinishedSet = new HashSet<>();
    /**
     * 本年度第一季度为例，这里存放的是，它没有完成的工项
     */
    private Set<Long> orgUnFinishedSet = new HashSet<>();


}
