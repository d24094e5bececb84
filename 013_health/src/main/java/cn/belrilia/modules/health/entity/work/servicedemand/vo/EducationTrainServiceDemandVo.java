package cn.belrilia.modules.health.entity.work.servicedemand.vo;

import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;
import cn.belrilia.modules.health.entity.work.servicedemand.EducationTrainServiceDemand;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @Description: 教育培训类服务需求VO
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class EducationTrainServiceDemandVo extends EducationTrainServiceDemand {

    /**
     * 职业危害因素编号
     */
    private String harmIds;

    /**
     * 适用范围
     */
    private String locationName;

    /**
     * 培训时间
     */
    private String trainTime;

    /**
     * 培训类型
     */
    private String trainTypeName;

    /**
     * 危害因素名称
     */
    private String harmNames;

    /**
     * 危害因素集合
     */
    private List<HarmFactor> harms;

}
