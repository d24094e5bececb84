package cn.belrilia.modules.health.newcompliance.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompliance.entity.ComplianceWorkerTrainRecords;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceWorkerTrainRecordsParam;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceWorkerTrainRecordsVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Mapper for staff training records, returning NewComplianceWorkerTrainRecordsVo rows.
 */
public interface NewComplianceWorkerTrainRecordsMapper extends HSEMapper<ComplianceWorkerTrainRecords> {
    /**
     * 【分页】获取全部培训记录
     *
     * @param recordsParam
     * @return pageList
     */
    List<NewComplianceWorkerTrainRecordsVo> pageList(@Param("search") NewComplianceWorkerTrainRecordsParam recordsParam);

    /**
     * 【不分页】根据cid服务机构获取培训列表
     * @param cidList cid集合
     * @param offset offset 行起始标志（默认0）
     * @param pageSize 每页最大记录数量
     * @return
     */
    List<NewComplianceWorkerTrainRecordsVo> getTrainStaffListBatch(@Param("cidList") List<Long> cidList, @Param("offset") Integer offset, @Param("pageSize") Integer pageSize);
    /**
     * 根据id获取培训记录
     *
     * @param id
     * @return
     */
    NewComplianceWorkerTrainRecordsVo getTrainInfo(@Param("id") Long id);

    /**
     * 根据从业人员id查询其培训记录
     * @param staffId
     * @return
     */
    List<NewComplianceWorkerTrainRecordsVo> getListByStaffId(@Param("staffId") Long staffId);

    /**
     * 根据服务机构删除所有的记录
     * @param cid
     */
    void clearComplianceStaffTrainByCid(@Param("cid") Long cid);
}
