/*
 * Query for the training log list, scoped by the signed-in user's area id and level, with grid
 * paging inherited from JqGridParam.
 */
package cn.belrilia.modules.health.supervise.model.keyIndustryTrain;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * The setters return this so calls can chain, and equality also compares the inherited grid
 * fields.
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
public class KeyIndustryTrainLogListParam extends JqGridParam {

    /**
     * 当前登录用户所属的区域id
     */
    private Long userAreaId;

    /**
     * 当前登录用户所属的区域级别 1-省级 2-市级 3-县级 4-乡镇级 5-村级 6-卫所级
     */
    private Byte userAreaLevel;

}
