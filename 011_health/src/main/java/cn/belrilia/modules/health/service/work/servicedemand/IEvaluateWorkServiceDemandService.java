package cn.belrilia.modules.health.service.work.servicedemand;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.servicedemand.EvaluateWorkServiceDemand;
import cn.belrilia.modules.health.entity.work.servicedemand.vo.EvaluateWorkServiceDemandVo;
import cn.belrilia.modules.health.entity.work.servicedemand.vo.ServiceDemandStatVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * Service for EvaluateWorkServiceDemand records. It has the same operations as the other demand
 * services but no max/min year lookup. Add, edit, delete and take-down carry companyId, and
 * getVoById does not. listEvaluateData filters by year and workStatus and pages through
 * JqGridParam into a PageInfo.
 */
public interface IEvaluateWorkServiceDemandService extends IBaseService<EvaluateWorkServiceDemand> {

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
     * @param evaluateWorkServiceDemandVo
     * @param companyId
     */
    void addEvaluateWorkServiceDemand(EvaluateWorkServiceDemandVo evaluateWorkServiceDemandVo, Long companyId);

    /**
     * 列表显示数据
     *
     * @param param jqgridParam
     * @param year
     * @param workStatus
     * @return
     */
    PageInfo<EvaluateWorkServiceDemandVo> listEvaluateData(JqGridParam param, Integer year, Byte workStatus);

    /**
     * @param id id
     * @return evaluateWorkServiceDemandVo
     */
    EvaluateWorkServiceDemandVo getVoById(Long id);

    /**
     * 修改数据
     *
     * @param evaluateWorkServiceDemandVo
     * @param companyId
     */
    void editEvaluateWorkServiceDemand(EvaluateWorkServiceDemandVo evaluateWorkServiceDemandVo, Long companyId);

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
    List<EvaluateWorkServiceDemandVo> getNoExpireList();
}
