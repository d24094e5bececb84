package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.compliance.entity.ComplianceWorkerTrainRecords;
import cn.belrilia.modules.health.compliance.model.ComplianceWorkerTrainRecordsParam;
import cn.belrilia.modules.health.compliance.vo.ComplianceWorkerTrainRecordsVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * <p>
 * 合规项工种培训记录 服务类
 * </p>
 *
 */
public interface IComplianceWorkerTrainRecordsService extends IBaseService<ComplianceWorkerTrainRecords> {

    /**
     * 分页获取同一组织下的培训记录
     *
     * @param searchModel 查询参数对象
     * @param jqGridParam 分页参数对象
     */
    PageInfo<ComplianceWorkerTrainRecordsVo> pageList(ComplianceWorkerTrainRecordsParam searchModel, JqGridParam jqGridParam);

    /**
     * 查询培训记录
     *
     * @param staffIds 员工id
     */
    List<ComplianceWorkerTrainRecordsVo> getTrainStaffListBatch(List<Long> staffIds);

    /**
     * 获取培训详情
     * @param trainId
     */
    ComplianceWorkerTrainRecordsVo getTrainInfo(Long trainId);

    /**
     * 分页查询同一员工的培训记录
     * @param staffId 员工id
     * @param jqGridParam 分页参数
     * @return 培训记录
     */
    PageInfo<ComplianceWorkerTrainRecordsVo> getListByStaffId(Long staffId, JqGridParam jqGridParam);

    /**
     * 更新员工培训信息，修改、加入培训班级
     * @param param
     * @param flag 是否是班级 0是个人 1是班级
     * @param cid 企业id
     * @param operator 操作人员
     */
    Long updateTrain(ComplianceWorkerTrainRecordsParam param, Integer flag, Long cid, String operator);

    /**
     * 删除参训人员
     * @param staffIdStr 参训人员id
     * @param trainRecordId 培训记录id
     * @param operator 操作人员
     * @return 删除结果
     */
    String deleteByIds(String staffIdStr, Long trainRecordId,String operator);

    /**
     * 清除安全员的培训信息
     * @param safetyStaffId
     */
    void clearComplianceStaffTrainByCid(Long safetyStaffId);
}
