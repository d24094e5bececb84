/*
 * Lists the trial compliance records of the companies linked to one work order.
 */
package cn.belrilia.modules.health.compliance.dao;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceTryCompanyInfo;
import cn.belrilia.modules.health.compliance.vo.ComplianceTryCompanyInfoVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 试用公司信息，只是非正式合同关联 表 Mapper 接口
 * </p>
 *
 */
public interface ComplianceTryCompanyInfoMapper extends HSEMapper<ComplianceTryCompanyInfo> {

    /**
     * Joins each valid work-order link to its company's valid trial record. Links without one are
     * dropped by the inner join, and a company with two valid records appears twice. Rows sort by
     * total_lose_score, ascending only when sort equals asc in any case and descending otherwise,
     * with id as tiebreak. The Java argument condition binds as sort.
     */
    @Select("<script>SELECT i.id, i.cid, c.name, s.name AS area_name, c.unified_social_cc, i.code01_lose_score, i.code02_lose_score, i.code05_lose_score, i.code07_lose_score, i.code08_lose_score, i.code10_lose_score, i.total_lose_score, i.is_valid, i.create_date, i.update_date FROM compliance_try_company_work w JOIN compliance_try_company_info i ON i.cid = w.cid AND i.is_valid = 1 LEFT JOIN company c ON c.id = w.cid LEFT JOIN sys_area s ON s.id = c.area_id WHERE w.is_valid = 1 AND w.work_id = #{workId} ORDER BY i.total_lose_score <choose><when test='sort != null and sort.equalsIgnoreCase(\"asc\")'>ASC</when><otherwise>DESC</otherwise></choose>, i.id</script>")
    List<ComplianceTryCompanyInfoVo> selectComplianceTryCompanyPage(@Param("sort") String condition, @Param("workId") String workId);
}
