package cn.belrilia.modules.health.fcyth.dao;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.fcyth.entity.FcythTbcCompany;
import cn.belrilia.modules.health.fcyth.entity.FcythTbcCompanyClue;
import cn.belrilia.modules.health.fcyth.model.FcythTbcCompanyModel;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface FcythTbcCompanyClueMapper extends HSEMapper<FcythTbcCompanyClue> {

    /**
     * Returns one row as a map from column name to value. MyBatis throws if the query yields more
     * than one row.
     */
    Map<String, String> getTbcCompanyHead(FcythTbcCompanyModel tbcCompanyModel);

    List<FcythTbcCompanyModel> getTbcCompanyList(FcythTbcCompanyModel tbcCompanyModel);

    List<FcythTbcCompanyClue> getTbcCompanyClueList(FcythTbcCompanyClue tbcCompanyClue);

    /**
     * Takes only the cid list. The same-named method in the suspected-apply mapper also takes a
     * flag and a user.
     */
    int updateCompanyToFcyth(@Param("cidList") List<Long> cidList);

    /**
     * The date cut-off is passed as a string, so its format must match what the SQL compares
     * against.
     */
    @Select("SELECT t.* FROM fcyth_tbc_company t WHERE t.is_valid = 1 AND t.judge_type IS NULL AND t.end_time IS NOT NULL AND (t.push_time IS NULL OR DATE(t.push_time) <= #{dateStr}) ORDER BY t.end_time")
    List<FcythTbcCompany> getOverTimeTbcCompany(@Param("dateStr") String dateStr);

    @Select("<script>SELECT DISTINCT p.cid FROM fcyth_patient_basic_info p JOIN company c ON c.id = p.cid AND c.is_valid = 1 WHERE p.cid IS NOT NULL AND p.join_time &gt;= DATE_SUB(NOW(), INTERVAL 2 YEAR) AND IFNULL(c.is_fcyth, 0) = #{isFcyth}<if test='cidList != null and cidList.size() > 0'> AND p.cid IN <foreach collection='cidList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if></script>")
    List<Long> getCompanyCuleReason1(@Param("cidList") List<Long> cidList, @Param("isFcyth") Integer isFcyth);

    @Select("<script>SELECT DISTINCT s.cid FROM hc_check_area_dust_harm_overproof_company_stat s JOIN company c ON c.id = s.cid AND c.is_valid = 1 WHERE s.overproof_status = 1 AND c.staff_count &gt; 10 AND IFNULL(c.is_fcyth, 0) = #{isFcyth}<if test='cidList != null and cidList.size() > 0'> AND s.cid IN <foreach collection='cidList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if></script>")
    List<Long> getCompanyCuleReason2(@Param("cidList") List<Long> cidList, @Param("isFcyth") Integer isFcyth);
}
