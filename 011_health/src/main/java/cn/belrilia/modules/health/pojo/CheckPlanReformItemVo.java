/*
 * Adds a reform director name and a basic-record id to an inherited reform record item.
 */
package cn.belrilia.modules.health.pojo;

import cn.belrilia.modules.health.entity.work.reform.CheckPlanReformItem;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 整改记录
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class CheckPlanReformItemVo extends CheckPlanReformItem {

    /**
     * Because callSuper is false, equals and hashCode compare only this field and reformBasicId.
     */
    private String reformDirectorName;

    private Long reformBasicId;

}
