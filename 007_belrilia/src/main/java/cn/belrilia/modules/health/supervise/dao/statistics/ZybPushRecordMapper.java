/*
 * Lists pushed risk assignments (risk_assign rows with push_status 1) and links them to companies.
 * selectPushRecord and listWaitInCompanyModel share one filter on ZybPushRecordParam. A record
 * counts as linked once its cid is set. linkRiskCompany sets that cid using the record id, which
 * the list returns as risk_mainpart_id. The two company lookups search company by credit code or
 * name.
 */
package cn.belrilia.modules.health.supervise.dao.statistics;

import org.apache.ibatis.annotations.Update;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.health.supervise.entity.statistics.YearEfficScoreTable;
import cn.belrilia.modules.health.supervise.model.statistics.WaitInCompanyModel;
import cn.belrilia.modules.health.supervise.model.statistics.ZybPushRecordModel;
import cn.belrilia.modules.health.supervise.model.statistics.ZybPushRecordParam;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ZybPushRecordMapper extends HSEMapper<YearEfficScoreTable> {
    /**
     * zlwy_company is true, and zlwy_company_str is '是', when the record has a cid. businessTypes
     * is a comma-separated list matched by FIND_IN_SET, and queryYear is compared with the push
     * year. searchKw matches the name by substring or the credit code exactly. filterZlwyCompany
     * true keeps only unlinked records. risk_date_str formats push_time as year-month-day.
     */
    @Select("<script>SELECT r.id, r.cid, r.company_name, r.unified_social_cc credit_code, CAST(r.type AS CHAR) business_type_name, a.name area_name, r.push_time risk_date, DATE_FORMAT(r.push_time, '%Y-%m-%d') risk_date_str, r.cid IS NOT NULL zlwy_company, IF(r.cid IS NOT NULL, '是', '否') zlwy_company_str, r.id risk_mainpart_id, r.status feedback_status, CAST(r.work_id AS CHAR) unique_id FROM risk_assign r LEFT JOIN sys_area a ON a.id = r.area_id WHERE r.is_valid = 1 AND r.push_status = 1<if test='businessTypes != null and businessTypes != \"\"'> AND FIND_IN_SET(r.type, #{businessTypes})</if><if test='queryYear != null'> AND YEAR(r.push_time) = #{queryYear}</if><if test='searchKw != null and searchKw != \"\"'> AND (r.company_name LIKE CONCAT('%', #{searchKw}, '%') OR r.unified_social_cc = #{searchKw})</if> <if test='areaId != null and areaId != 0'> AND #{areaId} = <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><when test='areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if><if test='filterZlwyCompany != null and filterZlwyCompany'> AND r.cid IS NULL</if> ORDER BY r.push_time DESC, r.id DESC</script>")
    List<ZybPushRecordModel> selectPushRecord(ZybPushRecordParam model);

    /**
     * Sets cid and update_date on the risk record whose id is riskMainpartId, without checking its
     * is_valid.
     */
    @Update("<script>UPDATE risk_assign SET cid = #{cid}, update_date = NOW() WHERE id = #{riskMainpartId}</script>")
    void linkRiskCompany(ZybPushRecordModel model);

    /**
     * With a credit code, the query matches that code or, when a name is also given, the exact
     * name: code X and name N give code = X OR name = N. Without a code it matches by name only,
     * and a null name then matches no row.
     */
    @Select("<script>SELECT c.id, c.id cid, c.name, c.unified_social_cc, c.area_id, c.is_supervise is_regulation_visible FROM company c WHERE c.is_valid = 1 AND (<choose><when test='unifiedSocialCc != null and unifiedSocialCc != \"\"'>c.unified_social_cc = #{unifiedSocialCc}<if test='name != null and name != \"\"'> OR c.name = #{name}</if></when><otherwise>c.name = #{name}</otherwise></choose>) ORDER BY c.id</script>")
    List<CompanyBaseInfoModel> selectCompany(CompanyBaseInfoModel convert);

    /**
     * Matches the credit code exactly. More than one valid company can come back, lowest id first.
     */
    @Select("<script>SELECT c.id, c.id cid, c.name, c.unified_social_cc, c.area_id, c.is_supervise is_regulation_visible FROM company c WHERE c.is_valid = 1 AND c.unified_social_cc = #{unifiedSocialCc} ORDER BY c.id</script>")
    List<CompanyBaseInfoModel> selectCompanyBycode(@Param("unifiedSocialCc") String unifiedSocialCc);

    /**
     * Uses the same filters as selectPushRecord but always keeps only unlinked records, returning
     * just id, name and credit code.
     */
    @Select("<script>SELECT r.id, r.company_name, r.unified_social_cc FROM risk_assign r LEFT JOIN sys_area a ON a.id = r.area_id WHERE r.is_valid = 1 AND r.push_status = 1 AND r.cid IS NULL<if test='businessTypes != null and businessTypes != \"\"'> AND FIND_IN_SET(r.type, #{businessTypes})</if><if test='queryYear != null'> AND YEAR(r.push_time) = #{queryYear}</if><if test='searchKw != null and searchKw != \"\"'> AND (r.company_name LIKE CONCAT('%', #{searchKw}, '%') OR r.unified_social_cc = #{searchKw})</if> <if test='areaId != null and areaId != 0'> AND #{areaId} = <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><when test='areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> ORDER BY r.push_time DESC, r.id DESC</script>")
    List<WaitInCompanyModel> listWaitInCompanyModel(ZybPushRecordParam zybPushRecordParam);
}
