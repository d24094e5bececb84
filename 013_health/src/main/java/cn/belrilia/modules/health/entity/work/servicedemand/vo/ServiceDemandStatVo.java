package cn.belrilia.modules.health.entity.work.servicedemand.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description: 职业卫生服务-服务需求-dashboard返回VO
 */
@Data
public class ServiceDemandStatVo implements Serializable {

    /**
     * 草稿数
     */
    private Integer draftCount;

    /**
     * 待审核（已发布）数
     */
    private Integer publishCount;

    /**
     * 已掉架数
     */
    private Integer offShelvesCount;

}
