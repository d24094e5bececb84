/*
 * Reads the latest score change per compliance record and hard-deletes a record's history.
 */
package cn.belrilia.modules.health.newcompliance.dao;

import org.apache.ibatis.annotations.Select;

import org.apache.ibatis.annotations.Delete;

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

    /**
     * Returns one row per given compliance id: its newest record by update_date and then id,
     * whatever its date. Ids with no records are absent, and the list must be non-empty.
     */
    @Select("<script>SELECT r.* FROM new_compliance_score_change_record r WHERE r.compliance_id IN <foreach collection='complianceIds' item='c' open='(' separator=',' close=')'>#{c}</foreach> AND r.id = (SELECT r2.id FROM new_compliance_score_change_record r2 WHERE r2.compliance_id = r.compliance_id ORDER BY r2.update_date DESC, r2.id DESC LIMIT 1)</script>")
    List<NewComplianceScoreChangeRecord> queryYesterdayRecords(@Param("complianceIds") List<Long> complianceIds);

    /**
     * Physically deletes every score change row of the compliance record.
     */
    @Delete("DELETE FROM new_compliance_score_change_record WHERE compliance_id = #{complianceId}")
    void cleanTableByComplianceId(Long complianceId);
}
