package cn.belrilia.modules.health.entity.work.servicedemand.vo;

import cn.belrilia.modules.health.entity.work.servicedemand.EvaluateWorkServiceDemand;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @Description: 评估类服务需求VO
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class EvaluateWorkServiceDemandVo extends EvaluateWorkServiceDemand {

    /**
     * 适用范围
     */
    private String locationName;

    /**
     * 评估时间
     */
    private String evaluateTime;

    /**
     * 评估类型
     */
    private String evaluateTypeName;

}
