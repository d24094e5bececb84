package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.compliance.entity.ComplianceStaffInfo;
import cn.belrilia.modules.health.compliance.vo.ComplianceStaffInfoVo;

import java.util.List;

/**
 * <p>
 * 企业员工信息表 服务类
 * </p>
 *
 */
public interface IComplianceStaffInfoService extends IBaseService<ComplianceStaffInfo> {

    /**
     * 获取员工信息列表
     * @param cid
     */
    List<ComplianceStaffInfo> getStaffInfoList(Long cid);

    /**
     * 批量新增员工信息
     * @param staffInfoList 原信息列表
     * @param userId 操作人id
     */
    void addStaffInfoList(List<ComplianceStaffInfo> staffInfoList, Long userId);

    /**
     * 批量删除员工信息
     * @param staffIds 员工id列表
     * @param userId 操作人id
     */
    void deleteStaffInfoList(List<Long> staffIds, Long userId);

    /**
     * 查询各产线工人完成培训率
     *
     * @param workIdList 产线下工种id
     * @return 完成培训率列表
     */
    List<ComplianceStaffInfoVo> queryCompletedWorkerTrainInfo(List<Long> workIdList);
}
