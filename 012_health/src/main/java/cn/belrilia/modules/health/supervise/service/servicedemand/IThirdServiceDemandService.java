package cn.belrilia.modules.health.supervise.service.servicedemand;

import cn.belrilia.modules.health.entity.work.servicedemand.vo.EducationTrainServiceDemandVo;
import cn.belrilia.modules.health.entity.work.servicedemand.vo.EvaluateWorkServiceDemandVo;
import cn.belrilia.modules.health.entity.work.servicedemand.vo.HarmInspectServiceDemandVo;
import cn.belrilia.modules.health.entity.work.servicedemand.vo.HealthCheckServiceDemandVo;
import cn.belrilia.modules.health.supervise.vo.servicedemand.ThirdServiceDemandVo;

import java.util.List;

/**
 * 第三方机构--服务需求模块 服务接口
 *
 */
public interface IThirdServiceDemandService {
    /**
     * 获取全部服务数
     *
     * @return ThirdServiceDemandVo 反回三个参数，name、id、id所对应服务的信息条数
     */
    List<ThirdServiceDemandVo> getList();

    /**
     * 根据服务id获取相关服务需求信息
     *
     * @param id 服务id
     * @return HealthCheckServiceDemandVo
     */
    HealthCheckServiceDemandVo getHealthCheckServiceDemandVoById(Long id);

    /**
     * 根据服务id获取职业病危害检测相关服务需求信息
     *
     * @param id 服务id
     * @return HarmInspectServiceDemandVo
     */
    HarmInspectServiceDemandVo getHarmInspectServiceDemandVoById(Long id);

    /**
     * 根据服务id获取职业教育培训健康服务数
     *
     * @param id 服务id
     * @return EducationTrainServiceDemandVo
     */
    EducationTrainServiceDemandVo getEducationTrainServiceDemandVoById(Long id);

    /**
     * 根据服务id获取职业健康服务评价信息
     *
     * @param id 服务id
     * @return EvaluateWorkServiceDemandVo
     */
    EvaluateWorkServiceDemandVo getEvaluateWorkServiceDemandVoById(Long id);
}
