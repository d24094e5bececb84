/*
 * Holds filters for an archive task run; Lombok generates the accessors, and each field keeps its
 * default until a setter replaces it.
 */
package cn.belrilia.modules.health.service.litearchive.imp;

import cn.belrilia.common.util.DateUtils;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class LiteArchiveTaskParam {
    /**
     * Computed at construction: for current year Y this is Y, Y-1 and Y-2 as strings. List.of is
     * immutable, so change it through the setter.
     */
    private List<String> yearTitleList = List.of(String.valueOf(DateUtils.getThisYear()), String.valueOf(DateUtils.getThisYear() - 1), String.valueOf(DateUtils.getThisYear() - 2));
    private List<Integer> archiveTypeList = List.of(2, 3, 4);
    private List<Long> cids;

    private Long cid;

    /**
     * 是否限制查询数量
     */
    private Integer pageSize = null;

    private Date updateDate;

    /**
     * 任务执行状态
     */
    private Integer status;

    /**
     * 包含那些任务状态
     * 默认为 0、1、2 状态的任务
     */
    List<Integer> statusList = Arrays.asList(new Integer[]{0, 1, 2});

}
