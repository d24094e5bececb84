package cn.belrilia.modules.health.service.work.servicedemand;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.servicedemand.HealthCheckServiceDemand;
import cn.belrilia.modules.health.entity.work.servicedemand.vo.HealthCheckServiceDemandVo;
import cn.belrilia.modules.health.entity.work.servicedemand.vo.ServiceDemandStatVo;
import cn.belrilia.modules.health.entity.work.servicedemand.vo.ThirdServiceDemandVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * <p>
 * 职业健康检查服务需求Service接口
 * </p>
 */
public interface IHealthCheckServiceDemandService extends IBaseService<HealthCheckServiceDemand> {

    /**
     * 获取服务需求相关状态
     *
     * @param companyId
     * @param year
     * @return
     */
    ServiceDemandStatVo getServiceDemandStatVoByYear(Long companyId, Integer year);

    /**
     * 新增数据
     *
     * @param healthCheckServiceDemandVo
     * @param companyId
     */
    void addHealthCheckServiceDemand(HealthCheckServiceDemandVo healthCheckServiceDemandVo, Long companyId);

    /**
     * 列表显示数据
     *
     * @param param jqgridParam
     * @param year
     * @param workStatus
     * @return
     */
    PageInfo<HealthCheckServiceDemandVo> listCheckData(JqGridParam param, Integer year, Byte workStatus);

    /**
     * @param id id
     * @return healthCheckServiceDemandVo
     */
    HealthCheckServiceDemandVo getVoById(Long id);

    /**
     * 修改数据
     *
     * @param healthCheckServiceDemandVo
     * @param companyId
     */
    void editHealthCheckServiceDemand(HealthCheckServiceDemandVo healthCheckServiceDemandVo, Long companyId);

    /**
     * 删除数据
     *
     * @param id
     * @param companyId
     */
    void deleteServiceDemandById(Long id, Long companyId);

    /**
     * 下架数据
     *
     * @param id
     * @param companyId
     */
    void offShelvesServiceDemandById(Long id, Long companyId);

    /**
     * 获取未过期的数据
     *
     * @return list
     */
    List<HealthCheckServiceDemandVo> getNoExpireList();

    /**
     * 根据产品类型id获取服务需求
     *
     * @param cid
     * @return List<ThirdServiceDemandVo>
     */
    List<ThirdServiceDemandVo> getListByCid(Long cid);
}
