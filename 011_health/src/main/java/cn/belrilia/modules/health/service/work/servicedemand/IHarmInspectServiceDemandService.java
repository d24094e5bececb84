package cn.belrilia.modules.health.service.work.servicedemand;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.servicedemand.HarmInspectServiceDemand;
import cn.belrilia.modules.health.entity.work.servicedemand.vo.HarmInspectServiceDemandVo;
import cn.belrilia.modules.health.entity.work.servicedemand.vo.ServiceDemandStatVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * <p>
 * 检测服务需求Service接口
 * </p>
 */
public interface IHarmInspectServiceDemandService extends IBaseService<HarmInspectServiceDemand> {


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
     * @param harmInspectServiceDemandVo
     * @param companyId
     */
    void addHarmInspectServiceDemand(HarmInspectServiceDemandVo harmInspectServiceDemandVo, Long companyId);

    /**
     * 列表显示数据
     *
     * @param param jqgridParam
     * @param year
     * @param workStatus
     * @return
     */
    PageInfo<HarmInspectServiceDemandVo> listInspectData(JqGridParam param, Integer year, Byte workStatus);

    /**
     * @param id id
     * @return harmInspectServiceDemandVo
     */
    HarmInspectServiceDemandVo getVoById(Long id);

    /**
     * 修改数据
     *
     * @param harmInspectServiceDemandVo
     * @param companyId
     */
    void editHarmInspectServiceDemand(HarmInspectServiceDemandVo harmInspectServiceDemandVo, Long companyId);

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
    List<HarmInspectServiceDemandVo> getNoExpireList();

}
