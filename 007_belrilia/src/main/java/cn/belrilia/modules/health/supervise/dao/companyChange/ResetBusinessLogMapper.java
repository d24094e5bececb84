/*
 * Reads reset_business_log in two ways: a per-company summary and the full log history of a single
 * company.
 */
package cn.belrilia.modules.health.supervise.dao.companyChange;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.entity.companyChange.ResetBusinessLog;
import cn.belrilia.modules.health.supervise.vo.companyChange.CompanyBusinessRenewDetailVo;
import cn.belrilia.modules.health.supervise.vo.companyChange.CompanyBusinessRenewVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ResetBusinessLogMapper extends HSEMapper<ResetBusinessLog> {


    /**
     * Groups logs per company and shows each company's latest create_date. WHERE 1 = 1 lets each
     * optional condition begin with AND. endDate is widened by one day against a strict bound, so
     * logs on the end day are counted. Companies are sorted by latest log first, then by id.
     */
    @Select("<script>SELECT c.id AS cid, c.name AS company_name, c.unified_social_cc, c.area_id, s.name AS area_name, c.supervision_unit, su.name AS supervision_unit_name, MAX(l.create_date) AS create_date FROM reset_business_log l JOIN company c ON c.id = l.cid LEFT JOIN sys_area s ON s.id = c.area_id LEFT JOIN sys_area su ON su.id = c.supervision_unit WHERE 1 = 1<if test='param.keywords != null and param.keywords != \"\"'> AND (c.name LIKE CONCAT('%', #{param.keywords}, '%') OR c.unified_social_cc LIKE CONCAT('%', #{param.keywords}, '%'))</if><if test='param.cid != null'> AND l.cid = #{param.cid}</if><if test='param.areaId != null'> AND #{param.areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if><if test='param.beginDate != null'> AND l.create_date &gt;= #{param.beginDate}</if><if test='param.endDate != null'> AND l.create_date &lt; DATE_ADD(#{param.endDate}, INTERVAL 1 DAY)</if> GROUP BY c.id, c.name, c.unified_social_cc, c.area_id, s.name, c.supervision_unit, su.name ORDER BY create_date DESC, c.id</script>")
    List<CompanyBusinessRenewVo> listData(@Param("param") SearchParam param);

    @Select("SELECT l.before_info, l.after_info, l.source, l.create_date FROM reset_business_log l WHERE l.cid = #{cid} ORDER BY l.create_date DESC, l.id DESC")
    List<CompanyBusinessRenewDetailVo> getdetailByCid(SearchParam searchParam);

}
