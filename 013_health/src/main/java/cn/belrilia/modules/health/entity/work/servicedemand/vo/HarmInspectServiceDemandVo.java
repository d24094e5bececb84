package cn.belrilia.modules.health.entity.work.servicedemand.vo;

import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;
import cn.belrilia.modules.health.entity.work.servicedemand.HarmInspectServiceDemand;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @Description: 危害因素检测类服务需求VO
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class HarmInspectServiceDemandVo extends HarmInspectServiceDemand {

    /**
     * 职业危害因素编号
     */
    private String harmIds;

    /**
     * 适用范围
     */
    private String locationName;

    /**
     * 检测时间
     */
    private String inspectTime;

    /**
     * 检测类型
     */
    private String inspectTypeName;

    /**
     * 危害因素名称
     */
    private String harmNames;

    /**
     * 危害因素集合
     */
    private List<HarmFactor> harms;

}
