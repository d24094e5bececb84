package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceStaffInfo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceStaffInfoVo;

import java.util.List;

/**
 * <p>
 * 企业员工信息 服务类
 * </p>

 */
public interface INewComplianceStaffInfoService extends IBaseService<NewComplianceStaffInfo> {

    /**
     * 获取提交人员信息
     *
     * @param cid
     * @return
     */
    List<NewComplianceStaffInfo> getStaffInfoList(Long cid);

    /**
     * 添加人员信息
     *
     * @param staffInfos
     */
    void addStaffInfoList(List<NewComplianceStaffInfo> staffInfos, Long userId);

    /**
     * 删除人员信息
     *
     * @param ids
     * @param userId
     */
    void deleteStaffInfoList(List<Long> ids, Long userId);

    /**
     * 安全达标标记--各类培训情况
     * @param ids
     * @return
     */
    List<NewComplianceStaffInfoVo> queryCompletedWorkerTrainInfo(List<Long> ids);
}
