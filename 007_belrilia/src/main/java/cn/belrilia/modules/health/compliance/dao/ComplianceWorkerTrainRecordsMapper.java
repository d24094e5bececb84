package cn.belrilia.modules.health.compliance.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceWorkerTrainRecords;
import cn.belrilia.modules.health.compliance.model.ComplianceWorkerTrainRecordsParam;
import cn.belrilia.modules.health.compliance.vo.ComplianceWorkerTrainRecordsVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 试用安全生产标准化试用人员初训记录表 Mapper 接口
 * </p>
 *
 */
public interface ComplianceWorkerTrainRecordsMapper extends HSEMapper<ComplianceWorkerTrainRecords> {

    /**
     * The param object binds as search, so the SQL reads its fields as search.field.
     */
    List<ComplianceWorkerTrainRecordsVo> pageList(@Param("search") ComplianceWorkerTrainRecordsParam tryWorkerInfoParam);

    /**
     * The list binds as cidList. offset and pageSize are boxed Integers handed straight to the
     * SQL, so either may be null.
     */
    List<ComplianceWorkerTrainRecordsVo> getTrainStaffListBatch(@Param("cidList") List<Long> list,
                                                                @Param("offset") Integer offset, @Param("pageSize") Integer pageSize);

    ComplianceWorkerTrainRecordsVo getTrainInfo(@Param("id") Long id);

    /**
     * The Java argument id binds in the SQL as staffId.
     */
    List<ComplianceWorkerTrainRecordsVo> getListByStaffId(@Param("staffId") Long id);

    void clearComplianceStaffTrainByCid(@Param("cid") Long cid);
}
