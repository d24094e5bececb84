/*
 * Pages assessment records and counts the trial companies linked to a work order.
 */
package cn.belrilia.modules.health.compliance.dao;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceAssessmentInfo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ComplianceAssessmentInfoMapper extends HSEMapper<ComplianceAssessmentInfo> {

    /**
     * _parameter is the single unnamed String argument. When it is null or empty, every valid
     * record is returned. Otherwise it is matched as a substring of a.name. Results are newest
     * update first, with id breaking ties.
     */
    @Select("<script>SELECT a.* FROM compliance_assessment_info a WHERE a.is_valid = 1<if test='_parameter != null and _parameter != \"\"'> AND a.name LIKE CONCAT('%', #{_parameter}, '%')</if> ORDER BY a.update_date DESC, a.id DESC</script>")
    List<ComplianceAssessmentInfo> selectComplianceAssessmentInfoPage(String workId);

    /**
     * Counts valid links for the id; COUNT gives 0, never null, when none exist.
     */
    @Select("SELECT COUNT(*) FROM compliance_try_company_work w WHERE w.work_id = #{workId} AND w.is_valid = 1")
    Long getCountByWorkId(Long workId);
}
