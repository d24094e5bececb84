package cn.belrilia.modules.health.service.work.servicedemand;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.servicedemand.EducationTrainServiceDemand;
import cn.belrilia.modules.health.entity.work.servicedemand.vo.EducationTrainServiceDemandVo;
import cn.belrilia.modules.health.entity.work.servicedemand.vo.ServiceDemandStatVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * Service for EducationTrainServiceDemand records. Add, edit, delete and take-down calls take
 * companyId with the record or id, while getVoById takes only the id. Among the demand services
 * here, only this one declares getServiceDemandMaxAndMinYear. listEducationData filters by year
 * and workStatus and pages through JqGridParam into a PageInfo.
 */
public interface IEducationTrainServiceDemandService extends IBaseService<EducationTrainServiceDemand> {
    /**
     * 获取服务需求最大年份和最小的年份
     */
    List<Integer> getServiceDemandMaxAndMinYear();
    /**
     * 获取服务需求相关状态
     * @param companyId
     * @param year
     * @return
     */
    ServiceDemandStatVo getServiceDemandStatVoByYear(Long companyId, Integer year);
    /**
     * 新增数据
     * @param educationTrainServiceDemandVo
     * @param companyId
     */
    void addEducationTrainServiceDemand(EducationTrainServiceDemandVo educationTrainServiceDemandVo, Long companyId);
    /**
     * 列表显示数据
     * @param param jqgridParam
     * @param year
     * @param workStatus
     * @return
     */
    PageInfo<EducationTrainServiceDemandVo> listEducationData(JqGridParam param, Integer year, Byte workStatus);
    /**
     * @param id id
     * @return educationTrainServiceDemandVo
     */
    EducationTrainServiceDemandVo getVoById(Long id);
    /**
     * 修改数据
     * @param educationTrainServiceDemandVo
     * @param companyId
     */
    void editEducationTrainServiceDemand(EducationTrainServiceDemandVo educationTrainServiceDemandVo, Long companyId);
    /**
     * 删除数据
     * @param id
     * @param companyId
     */
    void deleteServiceDemandById(Long id, Long companyId);
    /**
     * 下架数据
     * @param id
     * @param companyId
     */
    void offShelvesServiceDemandById(Long id, Long companyId);
    /**
     * 获取未过期的数据
     * @return list
     */
    List<EducationTrainServiceDemandVo> getNoExpireList();
}
