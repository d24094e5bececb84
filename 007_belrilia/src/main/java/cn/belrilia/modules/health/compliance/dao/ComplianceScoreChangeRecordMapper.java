package cn.belrilia.modules.health.compliance.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceScoreChangeRecord;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 合规分值，等级变更等记录表 Mapper 接口
 * </p>
 *
 */
public interface ComplianceScoreChangeRecordMapper extends HSEMapper<ComplianceScoreChangeRecord> {

    /**
     * 查询一天前的变更记录
     */
    List<ComplianceScoreChangeRecord> queryYesterdayRecords(@Param("complianceIds") List<Long> complianceIds);

    /**
     * Single unannotated argument, bound under any name the SQL uses; a separate statement from
     * its namesake in ComplianceCompanyChangeRecordMapper.
     */
    void cleanTableByComplianceId(Long complianceId);
}
