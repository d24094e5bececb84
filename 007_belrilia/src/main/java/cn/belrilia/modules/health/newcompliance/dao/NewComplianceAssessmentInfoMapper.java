/*
 * Lists valid assessment info rows, optionally filtered by name, and counts valid trial-company
 * work rows for a work id.
 */
package cn.belrilia.modules.health.newcompliance.dao;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceAssessmentInfo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 *  Mapper 接口
 * </p>
 *
 */
@Mapper
public interface NewComplianceAssessmentInfoMapper extends HSEMapper<NewComplianceAssessmentInfo> {

    /**
     * The lone String is read as _parameter, so its Java name does not matter. A null or empty
     * value lists every valid row; any other value matches names containing it, newest first.
     */
    @Select("<script>SELECT a.* FROM new_compliance_assessment_info a WHERE a.is_valid = 1<if test='_parameter != null and _parameter != \"\"'> AND a.name LIKE CONCAT('%', #{_parameter}, '%')</if> ORDER BY a.update_date DESC, a.id DESC</script>")
    List<NewComplianceAssessmentInfo> selectComplianceAssessmentInfoPage(String supplierCode);

    /**
     * With a single simple argument, MyBatis binds it to #{workId} whatever its Java name. Returns
     * 0 when no valid row matches.
     */
    @Select("SELECT COUNT(*) FROM new_compliance_try_company_work w WHERE w.work_id = #{workId} AND w.is_valid = 1")
    Long getCountByWorkId(Long id);
}
