package cn.belrilia.modules.health.supervise.model.keyIndustryTrain;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/*
区域级别字段说明
1-省级 2-市级 3-县级 4-乡镇级 5-村级 6-卫所级
*/
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
public class KeyIndustryTrainListParam extends JqGridParam {

    /**
     * 当前登录用户所属的区域id
     */
    private Long userAreaId;

    /**
     * 当前登录用户所属的区域级别 1-省级 2-市级 3-县级 4-乡镇级 5-村级 6-卫所级
     */
    private Byte userAreaLevel;


    /**
     * 选中的区域id
     */
    private Long searchAreaId;

    
    /**
     * 选中的区域级别 1-省级 2-市级 3-县级 4-乡镇级 5-村级 6-卫所级
     */
    private Byte searchAreaLevel;

    /**
     * 是否是审核页面(上级)
     */
    private Boolean isAudit;

    /**
     * 状态-1:驳回 0:待提交 1:待审核(暂存) 2:通过 3:未通过
     */
    private Integer status;
}
