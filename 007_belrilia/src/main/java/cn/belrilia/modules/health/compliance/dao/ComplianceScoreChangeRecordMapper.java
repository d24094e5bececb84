/*
 * Reads the newest score-change entries per compliance record and deletes a record's history.
 * queryYesterdayRecords finds each record's latest update_date and returns every entry that ties
 * on it, highest id first.
 */
package cn.belrilia.modules.health.compliance.dao;

import org.apache.ibatis.annotations.Select;

import org.apache.ibatis.annotations.Delete;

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
    @Select("<script>SELECT r.* FROM compliance_score_change_record r JOIN (SELECT compliance_id, MAX(update_date) AS last_date FROM compliance_score_change_record WHERE compliance_id IN <foreach collection='complianceIds' item='c' open='(' separator=',' close=')'>#{c}</foreach> GROUP BY compliance_id) x ON x.compliance_id = r.compliance_id AND x.last_date = r.update_date ORDER BY r.id DESC</script>")
    List<ComplianceScoreChangeRecord> queryYesterdayRecords(@Param("complianceIds") List<Long> complianceIds);

    /**
     * Hard-deletes every score-change entry of the record. getComplianceScoreChangeRecord then
     * returns an empty list for it. The lone parameter binds by any name.
     */
    @Delete("DELETE FROM compliance_score_change_record WHERE compliance_id = #{complianceId}")
    void cleanTableByComplianceId(Long complianceId);
}
