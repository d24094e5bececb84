/*
 * Reads second-version score change records, considering only valid rows. It returns either the
 * latest row per record or a record's full history with the score difference.
 */
package cn.belrilia.modules.health.newcompliance.dao;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceScoreChangeRecordV2;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceScoreChangeRecordVoV2;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 评分变更记录(第二版) Mapper 接口
 * </p>
 *
 */
public interface NewComplianceScoreChangeRecordV2Mapper extends HSEMapper<NewComplianceScoreChangeRecordV2> {

    /**
     * The correlated subquery picks each record's newest valid row by update_date and then id. Ids
     * without a valid row are absent, and the list must be non-empty.
     */
    @Select("<script>SELECT r.* FROM new_compliance_score_change_record_v2 r WHERE r.compliance_id IN <foreach collection='complianceIds' item='c' open='(' separator=',' close=')'>#{c}</foreach> AND r.id = (SELECT r2.id FROM new_compliance_score_change_record_v2 r2 WHERE r2.compliance_id = r.compliance_id AND r2.is_valid = 1 ORDER BY r2.update_date DESC, r2.id DESC LIMIT 1)</script>")
    List<NewComplianceScoreChangeRecordV2> queryYesterdayRecordsV2(@Param("complianceIds") List<Long> complianceIds);

    /**
     * diff_score is compliance_score minus pre_compliance_score, so 85 after 90 gives -5. A null
     * previous score gives a null difference.
     */
    @Select("SELECT r.id, r.compliance_id, r.compliance_score, r.pre_compliance_score, r.compliance_score - r.pre_compliance_score AS diff_score, r.status, r.compliance_according_type, r.update_date FROM new_compliance_score_change_record_v2 r WHERE r.compliance_id = #{complianceId} AND r.is_valid = 1 ORDER BY r.update_date DESC, r.id DESC")
    List<NewComplianceScoreChangeRecordVoV2> getComplianceScoreChangeRecord(@Param("complianceId") Long complianceId);
}
