/*
 * Lists the deducted-score rows of the companies linked to one work id, together with the company
 * name, area name and unified social credit code. A company appears only if it has a valid link
 * row and a valid info row, because both are inner-joined. A missing company or area row still
 * keeps the row, with nulls in those columns.
 */
package cn.belrilia.modules.health.newcompliance.dao;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceTryCompanyInfo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceTryCompanyInfoVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * The sort argument "asc", in any letter case, orders total_lose_score ascending. Any other value,
 * null included, orders it descending. i.id then breaks ties, so rows with equal scores keep a
 * stable order between calls.
 */
public interface NewComplianceTryCompanyInfoMapper extends HSEMapper<NewComplianceTryCompanyInfo> {
    //查询list
    @Select("<script>SELECT i.id, i.cid, c.name, s.name AS area_name, c.unified_social_cc, i.code01_lose_score, i.code02_lose_score, i.code05_lose_score, i.code07_lose_score, i.code08_lose_score, i.code10_lose_score, i.total_lose_score, i.is_valid, i.create_date, i.update_date FROM new_compliance_try_company_work w JOIN new_compliance_try_company_info i ON i.cid = w.cid AND i.is_valid = 1 LEFT JOIN company c ON c.id = w.cid LEFT JOIN sys_area s ON s.id = c.area_id WHERE w.is_valid = 1 AND w.work_id = #{workId} ORDER BY i.total_lose_score <choose><when test='sort != null and sort.equalsIgnoreCase(\"asc\")'>ASC</when><otherwise>DESC</otherwise></choose>, i.id</script>")
    List<NewComplianceTryCompanyInfoVo> selectComplianceTryCompanyPage(@Param("sort") String sort, @Param("workId") String workId);
}
