package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.newcompliance.entity.ComplianceWorkerTrainRecords;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceWorkerTrainRecordsParam;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceWorkerTrainRecordsVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * <p>
 * 安全达标从业人员培训记录 服务类
 * </p>

 */
public interface INewComplianceWorkerTrainRecordsService extends IBaseService<ComplianceWorkerTrainRecords> {

    /**
     * 从业人员培训记录
     * @param complianceWorkerTrainRecordsParam
     * @return
     */
    PageInfo<NewComplianceWorkerTrainRecordsVo> pageList(NewComplianceWorkerTrainRecordsParam complianceWorkerTrainRecordsParam,
                                                         JqGridParam jqGridParam);

    /**
     * 访问证照列表之前添加Train信息
     * @param ids
     */
    List<NewComplianceWorkerTrainRecordsVo> getTrainStaffListBatch(List<Long> ids);

    /**
     * 查看培训信息
     *
     * @param id
     * @return
     */
    NewComplianceWorkerTrainRecordsVo getTrainInfo(Long id);

    /**
     * 获取人员每条培训记录
     *
     * @param staffId
     * @param jqGridParam
     * @return
     */
    PageInfo<NewComplianceWorkerTrainRecordsVo> getListByStaffId(Long staffId, JqGridParam jqGridParam);

    /**
     * 查看每条培训信息,审核通过时，存档证照影响等
     * @param recordsParam
     * @param userId
     * @return
     */
    Long updateTrain(NewComplianceWorkerTrainRecordsParam recordsParam, Integer newScore, Long userId, String typeName);

    /**
     * 删除培训记录
     *
     * @param ids
     */
    String deleteByIds(String ids, Long id, String reasons);

    /**
     * 建筑安全达标复评申请审核通过清理 安全教育未审核通过数据
     *
     * @param cid
     */
    void clearComplianceStaffTrainByCid(Long cid);
}
