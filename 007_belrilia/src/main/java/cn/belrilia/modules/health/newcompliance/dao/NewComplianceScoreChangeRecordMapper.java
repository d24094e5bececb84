package cn.belrilia.modules.health.newcompliance.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceScoreChangeRecord;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 评分变更记录 Mapper 接口
 * </p>
 *
 */
public interface NewComplianceScoreChangeRecordMapper extends HSEMapper<NewComplianceScoreChangeRecord> {

    List<NewComplianceScoreChangeRecord> queryYesterdayRecords(@Param("complianceIds") List<Long> complianceIds);

    /**
     * The single unannotated Long binds under whatever name the SQL uses; no row count is
     * returned.
     */
    void cleanTableByComplianceId(Long complianceId);
}
