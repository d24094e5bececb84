/*
 * Reads company_change_info_victims_history as per-change summaries, as the list of years present,
 * and as per-company rows with company names. All three queries take the same search model bound
 * as param. Each filters by that model's change type, submitting org, change id and area when they
 * are set, and treats a null is_valid as valid. The summary and row queries also filter by year.
 */
package cn.belrilia.modules.health.supervise.dao.companyChange;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfo;
import cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfoVictimsHistory;
import cn.belrilia.modules.health.supervise.model.companyChange.CompanyChangeSearchModel;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * getVictimsCompanyChangeInfoList folds history into one row per year, submitting org and change
 * type. It takes the largest change_info_id as the row id, along with the largest area id and
 * confirm time. Example: change ids 7 and 9 in one group give id 9. The MAX over area name and
 * level is taken separately, so those values need not come from the same area row.
 */
public interface CompanyChangeInfoVictimsHistoryMapper extends HSEMapper<CompanyChangeInfoVictimsHistory> {
    /**
     * 获取企业被纳入企业
     */
    @Select("<script>SELECT MAX(h.change_info_id) AS id, h.sub_org_id, h.sub_org_name, MAX(h.area_id) AS area_id, MAX(s.name) AS area_name, MAX(s.level) AS area_level, h.change_type, h.year, MAX(h.confirm_time) AS audit_time FROM company_change_info_victims_history h LEFT JOIN sys_area s ON s.id = h.area_id WHERE IFNULL(h.is_valid, 1) = 1<if test='param.changeType != null'> AND h.change_type = #{param.changeType}</if><if test='param.year != null'> AND h.year = #{param.year}</if><if test='param.subOrgId != null'> AND h.sub_org_id = #{param.subOrgId}</if><if test='param.changeId != null'> AND h.change_info_id = #{param.changeId}</if><if test='param.searchAreaId != null'> AND #{param.searchAreaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if> GROUP BY h.year, h.sub_org_id, h.sub_org_name, h.change_type ORDER BY h.year DESC, h.sub_org_id</script>")
    List<CompanyChangeInfo> getVictimsCompanyChangeInfoList(@Param("param") CompanyChangeSearchModel param);

    /**
     * Returns the distinct years of matching history, newest first. param.year is not among these
     * filters, so every year allowed by the other filters is listed.
     */
    @Select("<script>SELECT DISTINCT h.year FROM company_change_info_victims_history h LEFT JOIN sys_area s ON s.id = h.area_id WHERE IFNULL(h.is_valid, 1) = 1<if test='param.changeType != null'> AND h.change_type = #{param.changeType}</if><if test='param.subOrgId != null'> AND h.sub_org_id = #{param.subOrgId}</if><if test='param.changeId != null'> AND h.change_info_id = #{param.changeId}</if><if test='param.searchAreaId != null'> AND #{param.searchAreaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if> ORDER BY h.year DESC</script>")
    List<Integer> getYearList(@Param("param") CompanyChangeSearchModel param);

    /**
     *查看纳入辖区的历史记录
     */
    @Select("<script>SELECT h.*, c.name AS company_name, c.unified_social_cc FROM company_change_info_victims_history h JOIN company c ON c.id = h.cid LEFT JOIN sys_area s ON s.id = h.area_id WHERE IFNULL(h.is_valid, 1) = 1<if test='param.changeType != null'> AND h.change_type = #{param.changeType}</if><if test='param.year != null'> AND h.year = #{param.year}</if><if test='param.subOrgId != null'> AND h.sub_org_id = #{param.subOrgId}</if><if test='param.changeId != null'> AND h.change_info_id = #{param.changeId}</if><if test='param.searchAreaId != null'> AND #{param.searchAreaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if><if test='param.keyWord != null and param.keyWord != \"\"'> AND (c.name LIKE CONCAT('%', #{param.keyWord}, '%') OR c.unified_social_cc LIKE CONCAT('%', #{param.keyWord}, '%'))</if> ORDER BY h.confirm_time DESC, h.id</script>")
    List<CompanyChangeInfoVictimsHistory> getViewVictimsListData(@Param("param") CompanyChangeSearchModel param);
}
