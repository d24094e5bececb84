package cn.belrilia.modules.health.entity.work.servicedemand.vo;

import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;
import cn.belrilia.modules.health.entity.work.servicedemand.HealthCheckServiceDemand;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @Description: 职业健康检查类服务需求VO
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class HealthCheckServiceDemandVo extends HealthCheckServiceDemand {

    /**
     * 职业危害因素编号
     */
    private String harmIds;

    /**
     * 适用范围
     */
    private String locationName;

    /**
     * 职检时间
     */
    private String checkTime;

    /**
     * 职检对象
     */
    private String checkTypeName;

    /**
     * 危害因素名称
     */
    private String harmNames;

    /**
     * 危害因素集合
     */
    private List<HarmFactor> harms;

}
