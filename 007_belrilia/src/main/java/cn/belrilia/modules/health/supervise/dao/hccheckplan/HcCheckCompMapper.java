/*
 * Lists and counts companies by the state of their health checks, and aggregates overproof results
 * from the dust, chemical and noise collection views; only rows whose check plan is valid are
 * counted. Expiry is one year after a company's latest check_time_begin. The overdue list
 * therefore holds companies whose latest check began over a year ago, and the expiring list holds
 * those due within the given number of months. Company rows carry a risk name from
 * ELT(occupational_risk_classify + 1), which gives the first label for 0, the third for 2, and
 * null outside 0 to 2.
 */
package cn.belrilia.modules.health.supervise.dao.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckChemicalStat;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckComp;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckDustStat;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckInfoStat;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckNoiseStat;
import cn.belrilia.modules.health.supervise.vo.hccheckplan.CompanyQueryData;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * A cids argument of null applies no company filter, while an empty list renders 1 = 0 and returns
 * nothing. Rate columns are ROUND(overproof * 100 / total, 2), so 3 overproof points among 8 give
 * 37.50 and the text '37.50%'. Setting isFilter to true keeps only groups with at least one
 * overproof point. getHcCheckNoiseStatByCids turns the query list into an inline table of cid and
 * areaName rows, and returns no rows when that list is null or empty. In the collection views, a
 * missing is_valid counts as valid.
 */
public interface HcCheckCompMapper extends HSEMapper<HcCheckComp> {

    /**
     * 超过一年的体检企业数量
     * @return
     */
    @Select("<script>SELECT c.id cid, c.name company_name, a.name area_name, i.name industry, c.occupational_risk_classify risk_level, ELT(c.occupational_risk_classify + 1, '严重', '较重', '一般') risk_level_name, DATE_ADD(l.last_time, INTERVAL 1 YEAR) expiry_time FROM company c JOIN (SELECT cid, MAX(check_time_begin) last_time FROM hc_check_third_org_plan WHERE is_valid = 1 GROUP BY cid) l ON l.cid = c.id LEFT JOIN sys_area a ON a.id = c.area_id LEFT JOIN ${dcschema}sys_industry i ON i.id = c.industry_category WHERE c.is_valid = 1 AND l.last_time &lt; DATE_SUB(NOW(), INTERVAL 1 YEAR)<if test='cids != null'> AND <choose><when test='cids.size() > 0'>c.id IN <foreach collection='cids' item='i' open='(' separator=',' close=')'>#{i}</foreach></when><otherwise>1 = 0</otherwise></choose></if> ORDER BY l.last_time, c.id</script>")
    List<HcCheckComp> getHcCheckCompsMoreThanOneYearByCids(@Param("cids") List<Long> cids);

    /**
     * 获取快要到期的体检企业数量
     * @param month
     * @return
     */
    @Select("<script>SELECT c.id cid, c.name company_name, a.name area_name, i.name industry, c.occupational_risk_classify risk_level, ELT(c.occupational_risk_classify + 1, '严重', '较重', '一般') risk_level_name, DATE_ADD(l.last_time, INTERVAL 1 YEAR) expiry_time FROM company c JOIN (SELECT cid, MAX(check_time_begin) last_time FROM hc_check_third_org_plan WHERE is_valid = 1 GROUP BY cid) l ON l.cid = c.id LEFT JOIN sys_area a ON a.id = c.area_id LEFT JOIN ${dcschema}sys_industry i ON i.id = c.industry_category WHERE c.is_valid = 1 AND DATE_ADD(l.last_time, INTERVAL 1 YEAR) BETWEEN NOW() AND DATE_ADD(NOW(), INTERVAL #{month} MONTH)<if test='cids != null'> AND <choose><when test='cids.size() > 0'>c.id IN <foreach collection='cids' item='i' open='(' separator=',' close=')'>#{i}</foreach></when><otherwise>1 = 0</otherwise></choose></if> ORDER BY l.last_time, c.id</script>")
    List<HcCheckComp> getHcCheckCompsLessThanThreeMonthsByCids(@Param("cids") List<Long> cids,@Param("month") Integer month);

    /**
     * 根据高噪超标企业信息数量
     * @param isFilter
     * @return
     */
    @Select("<script><choose><when test='query != null and query.size() > 0'>SELECT q.area_name, q.cid, SUM(v.result = '2') overproof_count, SUM(v.result = '1') not_overproof_count, COUNT(*) total_count, ROUND(SUM(v.result = '2') * 100 / COUNT(*), 2) overproof_count_rate, CONCAT(ROUND(SUM(v.result = '2') * 100 / COUNT(*), 2), '%') overproof_count_rate_pecent FROM (<foreach collection='query' item='q' separator=' UNION ALL '>SELECT #{q.cid} cid, #{q.areaName} area_name</foreach>) q JOIN third_org_hc_collect_noise_v v ON v.cid = q.cid AND IFNULL(v.is_valid, 1) = 1 JOIN hc_check_third_org_plan p ON p.id = v.hc_id AND p.is_valid = 1 GROUP BY q.cid, q.area_name<if test='isFilter != null and isFilter'> HAVING overproof_count &gt; 0</if> ORDER BY q.cid</when><otherwise>SELECT NULL cid FROM DUAL WHERE 1 = 0</otherwise></choose></script>")
    List<HcCheckNoiseStat> getHcCheckNoiseStatByCids(@Param("query") List<CompanyQueryData> datas, @Param("isFilter") Boolean isFilter, @Param("flag") Byte flag);

    /******
     * 获取企业的某几项危害的总的检测结果
     * @param cid
     * @param hcId
     * @return
     */
    @Select("<script>SELECT COUNT(DISTINCT d.row_flag) FROM third_org_hc_check_result_collect_data d WHERE d.is_valid = 1 AND d.data_key = 'result' AND d.hc_id = #{hcId}<if test='cid != null'> AND d.cid = #{cid}</if></script>")
    Integer getAllCountResultDataByHcId(@Param("cid") Long cid, @Param("hcId") Long hcId);

    /**
     * 从体检启动模板中,体检启动日期为一年以内的总数
     * @param cids
     * @return
     */
    @Select("<script>SELECT COUNT(DISTINCT p.cid) FROM hc_check_third_org_plan p WHERE p.is_valid = 1 AND IFNULL(p.check_plan_type, 0) = 0 AND p.check_time_begin &gt;= DATE_SUB(NOW(), INTERVAL 1 YEAR)<if test='cids != null'> AND <choose><when test='cids.size() > 0'>p.cid IN <foreach collection='cids' item='i' open='(' separator=',' close=')'>#{i}</foreach></when><otherwise>1 = 0</otherwise></choose></if></script>")
    Integer getHcCheckPlanRegularCountByCids(@Param("cids") List<Long> cids);

    /**
     * 不按照规定要求完成并在规定时限内审结的总数
     * @param strYear
     * @return
     */
    @Select("<script>SELECT COUNT(DISTINCT p.id) FROM hc_check_third_org_plan p WHERE p.is_valid = 1 AND YEAR(p.check_time_begin) = #{year}<if test='cid != null'> AND p.cid = #{cid}</if> AND EXISTS (SELECT 1 FROM third_org_hc_check_result_collect_data d WHERE d.hc_id = p.id AND d.is_valid = 1 AND d.data_key = 'result' AND d.data_value = '2')</script>")
    Integer getHcCheckPlanNoAccordCountByYearAndCid(@Param("year") String strYear, @Param("cid") Long comId);

    /**
     * 体检启动总数
     * @return
     */
    @Select("<script>SELECT COUNT(*) FROM hc_check_third_org_plan p WHERE p.is_valid = 1 AND YEAR(p.check_time_begin) = #{year}<if test='cid != null'> AND p.cid = #{cid}</if></script>")
    Integer getHcCheckPlanCompletedCountByYear(@Param("year") String strYear, @Param("cid") Long comId);

    /**
     * 获取进入疾控端从未组织开展体检的企业信息
     * @param cids
     * @return
     */
    @Select("<script>SELECT c.id cid, c.name company_name, a.name area_name, i.name industry, c.occupational_risk_classify risk_level, ELT(c.occupational_risk_classify + 1, '严重', '较重', '一般') risk_level_name FROM company c LEFT JOIN sys_area a ON a.id = c.area_id LEFT JOIN ${dcschema}sys_industry i ON i.id = c.industry_category WHERE c.is_valid = 1 AND NOT EXISTS (SELECT 1 FROM hc_check_third_org_plan p WHERE p.cid = c.id AND p.is_valid = 1)<if test='cids != null'> AND <choose><when test='cids.size() > 0'>c.id IN <foreach collection='cids' item='i' open='(' separator=',' close=')'>#{i}</foreach></when><otherwise>1 = 0</otherwise></choose></if><if test='query != null and query.size() > 0'> AND c.id IN <foreach collection='query' item='q' open='(' separator=',' close=')'>#{q.cid}</foreach></if> ORDER BY c.id</script>")
    List<HcCheckComp> getNeverHcCheckCompsByCids(@Param("query") List<CompanyQueryData> datas, @Param("cids") List<Long> cids);

    /**
     * 已组织开展体检的企业信息
     * @return
     */
    @Select("SELECT c.id cid, c.name company_name, a.name area_name, i.name industry, c.occupational_risk_classify risk_level, ELT(c.occupational_risk_classify + 1, '严重', '较重', '一般') risk_level_name, DATE_ADD(l.last_time, INTERVAL 1 YEAR) expiry_time FROM company c JOIN (SELECT cid, MAX(check_time_begin) last_time FROM hc_check_third_org_plan WHERE is_valid = 1 GROUP BY cid) l ON l.cid = c.id LEFT JOIN sys_area a ON a.id = c.area_id LEFT JOIN ${dcschema}sys_industry i ON i.id = c.industry_category WHERE c.is_valid = 1 ORDER BY l.last_time DESC, c.id")
    List<HcCheckComp> getAlreadyHcChecked();

    /**
     * Returns, in id order, the ids of valid reform items whose source is 4 and whose source id is
     * one of the given plan ids. hcIds must hold at least one id, because the IN list is rendered
     * from it directly. getNewHcCheckInfoStatsByCid counts the same kind of items per plan,
     * splitting status 4 or 5 from the rest.
     */
    @Select("<script>SELECT r.id FROM reform_item_basic r WHERE r.is_valid = 1 AND r.reform_item_source = 4 AND r.reform_item_source_id IN <foreach collection='hcIds' item='i' open='(' separator=',' close=')'>#{i}</foreach> ORDER BY r.id</script>")
    List<Long> getReformIdsByHcIds(@Param("hcIds") List<Long> hcIds);

    /*****
     * 获取法4个月之内新开的启动模板
     * @param comId
     * @return
     */
    @Select("<script>SELECT x.*, x.total_count - x.overproof_count not_overproof_count, IF(x.total_count = 0, 0, ROUND((x.total_count - x.overproof_count) * 100 / x.total_count, 2)) not_overproof_count_rate, IF(x.total_count = 0, 0, ROUND(x.overproof_count * 100 / x.total_count, 2)) overproof_count_rate FROM (SELECT p.id hc_id, p.cid, p.check_plan_type, p.check_time_begin check_begin_date, p.check_time_end check_end_date, p.check_type, CONCAT(DATE_FORMAT(p.check_time_begin, '%Y-%m-%d'), '至', DATE_FORMAT(p.check_time_end, '%Y-%m-%d')) check_time, (SELECT COUNT(DISTINCT d.row_flag) FROM third_org_hc_check_result_collect_data d WHERE d.hc_id = p.id AND d.is_valid = 1 AND d.data_key = 'result') total_count, (SELECT COUNT(DISTINCT d.row_flag) FROM third_org_hc_check_result_collect_data d WHERE d.hc_id = p.id AND d.is_valid = 1 AND d.data_key = 'result' AND d.data_value = '2') overproof_count, (SELECT GROUP_CONCAT(DISTINCT h.name_ch) FROM third_org_hc_check_result_collect_data d JOIN ${dcschema}harm_factor h ON h.id = d.data_value WHERE d.hc_id = p.id AND d.is_valid = 1 AND d.data_key = 'checkproj') harm_names, (SELECT COUNT(*) FROM reform_item_basic r WHERE r.is_valid = 1 AND r.reform_item_source = 4 AND r.reform_item_source_id = p.id AND r.status IN (4, 5)) reformed_count, (SELECT COUNT(*) FROM reform_item_basic r WHERE r.is_valid = 1 AND r.reform_item_source = 4 AND r.reform_item_source_id = p.id AND IFNULL(r.status, 0) NOT IN (4, 5)) no_reformed_count FROM hc_check_third_org_plan p WHERE p.is_valid = 1 AND p.cid = #{cid} AND p.check_time_begin &gt;= DATE_SUB(NOW(), INTERVAL 4 MONTH)) x ORDER BY x.check_begin_date DESC</script>")
    List<HcCheckInfoStat> getNewHcCheckInfoStatsByCid(@Param("cid") Long comId);


    /****
     * 企业接尘人总数
     * @return
     */
    @Select("SELECT v.cid, v.check_proj harm_id, SUM(v.result = '2') overproof, SUM(v.result = '1') not_overproof FROM third_org_hc_collect_dust_v v JOIN hc_check_third_org_plan p ON p.id = v.hc_id AND p.is_valid = 1 WHERE IFNULL(v.is_valid, 1) = 1 GROUP BY v.cid, v.check_proj ORDER BY v.cid, v.check_proj")
    List<HcCheckDustStat> getHcCheckDustStatSum();

    /*****
     * 企业总粉尘接尘总人数
     * @return
     */
    @Select("SELECT v.cid, v.check_proj harm_id, SUM(v.result = '2') overproof, SUM(v.result = '1') not_overproof FROM third_org_hc_collect_dust_v v JOIN hc_check_third_org_plan p ON p.id = v.hc_id AND p.is_valid = 1 WHERE IFNULL(v.is_valid, 1) = 1 AND IFNULL(v.ctwa1, '') != '' GROUP BY v.cid, v.check_proj ORDER BY v.cid, v.check_proj")
    List<HcCheckDustStat> getHcCheckDustStatTotal();

    /*****
     * 企业呼吸性粉尘接尘总人数
     * @return
     */
    @Select("SELECT v.cid, v.check_proj harm_id, SUM(v.result = '2') overproof, SUM(v.result = '1') not_overproof FROM third_org_hc_collect_dust_v v JOIN hc_check_third_org_plan p ON p.id = v.hc_id AND p.is_valid = 1 WHERE IFNULL(v.is_valid, 1) = 1 AND IFNULL(v.ctwa2, '') != '' GROUP BY v.cid, v.check_proj ORDER BY v.cid, v.check_proj")
    List<HcCheckDustStat> getHcCheckDustStatRespirabel();

    /*****
     * 企业接触化学物总人数
     * @return
     */
    @Select("SELECT v.cid, v.check_proj harm_id, SUM(v.result = '2') overproof, SUM(v.result = '1') not_overproof FROM third_org_hc_collect_chemical_v v JOIN hc_check_third_org_plan p ON p.id = v.hc_id AND p.is_valid = 1 WHERE IFNULL(v.is_valid, 1) = 1 AND IFNULL(v.ctwa, '') = '' AND IFNULL(v.cstel, '') = '' GROUP BY v.cid, v.check_proj ORDER BY v.cid, v.check_proj")
    List<HcCheckChemicalStat> getHcCheckChemicalStatCmac();

    /*****
     * 企业接触化学物总人数
     * @return
     */
    @Select("SELECT v.cid, v.check_proj harm_id, SUM(v.result = '2') overproof, SUM(v.result = '1') not_overproof FROM third_org_hc_collect_chemical_v v JOIN hc_check_third_org_plan p ON p.id = v.hc_id AND p.is_valid = 1 WHERE IFNULL(v.is_valid, 1) = 1 AND IFNULL(v.cstel, '') != '' GROUP BY v.cid, v.check_proj ORDER BY v.cid, v.check_proj")
    List<HcCheckChemicalStat> getHcCheckChemicalStatCstel();

    /*****
     * 企业接触化学物总人数
     * @return
     */
    @Select("SELECT v.cid, v.check_proj harm_id, SUM(v.result = '2') overproof, SUM(v.result = '1') not_overproof FROM third_org_hc_collect_chemical_v v JOIN hc_check_third_org_plan p ON p.id = v.hc_id AND p.is_valid = 1 WHERE IFNULL(v.is_valid, 1) = 1 AND IFNULL(v.ctwa, '') != '' GROUP BY v.cid, v.check_proj ORDER BY v.cid, v.check_proj")
    List<HcCheckChemicalStat> getHcCheckChemicalStatCtwa();

    /*****
     * 企业接触化学物总人数
     * @return
     */
    @Select("SELECT v.cid, v.check_proj harm_id, SUM(v.result = '2') overproof, SUM(v.result = '1') not_overproof FROM third_org_hc_collect_chemical_v v JOIN hc_check_third_org_plan p ON p.id = v.hc_id AND p.is_valid = 1 WHERE IFNULL(v.is_valid, 1) = 1 GROUP BY v.cid, v.check_proj ORDER BY v.cid, v.check_proj")
    List<HcCheckChemicalStat> getHcCheckChemicalStatSum();

    /***
     * 获取每个行政区内按粉尘危害因素分组的总人数
     * @param areaCode
     * @return
     */
    @Select("<script>SELECT a.name area_name, v.cid, v.check_proj harm_id, h.name_ch harm_name, SUM(v.result = '2') overproof_count, SUM(v.result = '1') not_overproof_count, COUNT(*) total_count, ROUND(SUM(v.result = '2') * 100 / COUNT(*), 2) overproof_count_rate, CONCAT(ROUND(SUM(v.result = '2') * 100 / COUNT(*), 2), '%') overproof_count_rate_pecent FROM third_org_hc_collect_dust_v v JOIN hc_check_third_org_plan p ON p.id = v.hc_id AND p.is_valid = 1 JOIN company c ON c.id = v.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id LEFT JOIN ${dcschema}harm_factor h ON h.id = v.check_proj WHERE IFNULL(v.is_valid, 1) = 1<if test='parentCode != null and parentCode != \"\" and parentCode != \"0\"'> AND #{parentCode} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if><if test='searchKey != null and searchKey != \"\"'> AND c.name LIKE CONCAT('%', #{searchKey}, '%')</if> GROUP BY v.cid, v.check_proj, a.name, h.name_ch<if test='isFilter != null and isFilter'> HAVING overproof_count &gt; 0</if> ORDER BY v.cid, v.check_proj</script>")
    List<HcCheckDustStat> getHcCheckDustStatByareaCodeAndHarmIds(@Param("parentCode") String areaCode, @Param("level") Byte areaLevel, @Param("searchKey") String searchKey,
                                                                 @Param("isFilter") Boolean isFilter, @Param("flag") Byte harmType);

    /*****
     * 获取每个行政区内按化学物危害因素分组的总人数
     * @param areaCode
     * @return
     */
    @Select("<script>SELECT a.name area_name, v.cid, v.check_proj harm_id, h.name_ch harm_name, SUM(v.result = '2') overproof_count, SUM(v.result = '1') not_overproof_count, COUNT(*) total_count, ROUND(SUM(v.result = '2') * 100 / COUNT(*), 2) overproof_count_rate, CONCAT(ROUND(SUM(v.result = '2') * 100 / COUNT(*), 2), '%') overproof_count_rate_pecent FROM third_org_hc_collect_chemical_v v JOIN hc_check_third_org_plan p ON p.id = v.hc_id AND p.is_valid = 1 JOIN company c ON c.id = v.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id LEFT JOIN ${dcschema}harm_factor h ON h.id = v.check_proj WHERE IFNULL(v.is_valid, 1) = 1<if test='parentCode != null and parentCode != \"\" and parentCode != \"0\"'> AND #{parentCode} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if><if test='searchKey != null and searchKey != \"\"'> AND c.name LIKE CONCAT('%', #{searchKey}, '%')</if> GROUP BY v.cid, v.check_proj, a.name, h.name_ch<if test='isFilter != null and isFilter'> HAVING overproof_count &gt; 0</if> ORDER BY v.cid, v.check_proj</script>")
    List<HcCheckChemicalStat> getHcCheckChemicalStatByAreaCodeAndHarmIds(@Param("parentCode") String areaCode, @Param("level") Byte areaLevel, @Param("searchKey") String searchKey,
                                                                         @Param("isFilter") Boolean isFilter, @Param("flag") Byte harmType);

    /*****
     * 获取各行政区内噪声超标企业信息
     * @param areaCode
     * @return
     */
    @Select("<script>SELECT a.name area_name, v.cid, SUM(v.result = '2') overproof_count, SUM(v.result = '1') not_overproof_count, COUNT(*) total_count, ROUND(SUM(v.result = '2') * 100 / COUNT(*), 2) overproof_count_rate, CONCAT(ROUND(SUM(v.result = '2') * 100 / COUNT(*), 2), '%') overproof_count_rate_pecent FROM third_org_hc_collect_noise_v v JOIN hc_check_third_org_plan p ON p.id = v.hc_id AND p.is_valid = 1 JOIN company c ON c.id = v.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE IFNULL(v.is_valid, 1) = 1<if test='parentCode != null and parentCode != \"\" and parentCode != \"0\"'> AND #{parentCode} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> GROUP BY v.cid, a.name<if test='isFilter != null and isFilter'> HAVING overproof_count &gt; 0</if> ORDER BY v.cid</script>")
    List<HcCheckNoiseStat> getHcCheckNoiseStatByAreaCode(@Param("parentCode") String areaCode, @Param("level") Byte areaLevel, @Param("isFilter") Boolean isFilter, @Param("flag") Byte harmType);

    /******
     * 获取各县里按粉尘分组的总人数
     * @param areaCode
     * @return
     */
    @Select("<script>SELECT SUM(v.result = '2') overproof_count, SUM(v.result = '1') not_overproof_count, COUNT(*) total_count, ROUND(SUM(v.result = '2') * 100 / COUNT(*), 2) overproof_count_rate, CONCAT(ROUND(SUM(v.result = '2') * 100 / COUNT(*), 2), '%') overproof_count_rate_pecent FROM third_org_hc_collect_dust_v v JOIN hc_check_third_org_plan p ON p.id = v.hc_id AND p.is_valid = 1 JOIN company c ON c.id = v.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE IFNULL(v.is_valid, 1) = 1<if test='parentCode != null and parentCode != \"\" and parentCode != \"0\"'> AND #{parentCode} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if><if test='searchKey != null and searchKey != \"\"'> AND c.name LIKE CONCAT('%', #{searchKey}, '%')</if></script>")
    HcCheckDustStat getTotalDustByAreaCode(@Param("parentCode") String areaCode, @Param("level") Byte areaLevel, @Param("searchKey") String searchKey, @Param("flag") Byte harmType);

    /******
     * 获取各县里按化学物分组的总人数
     * @param areaCode
     * @return
     */
    @Select("<script>SELECT SUM(v.result = '2') overproof_count, SUM(v.result = '1') not_overproof_count, COUNT(*) total_count, ROUND(SUM(v.result = '2') * 100 / COUNT(*), 2) overproof_count_rate, CONCAT(ROUND(SUM(v.result = '2') * 100 / COUNT(*), 2), '%') overproof_count_rate_pecent FROM third_org_hc_collect_chemical_v v JOIN hc_check_third_org_plan p ON p.id = v.hc_id AND p.is_valid = 1 JOIN company c ON c.id = v.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE IFNULL(v.is_valid, 1) = 1<if test='parentCode != null and parentCode != \"\" and parentCode != \"0\"'> AND #{parentCode} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if><if test='searchKey != null and searchKey != \"\"'> AND c.name LIKE CONCAT('%', #{searchKey}, '%')</if></script>")
    HcCheckChemicalStat getTotalChemicalByAreaCode(@Param("parentCode") String areaCode, @Param("level") Byte areaLevel, @Param("searchKey") String searchKey, @Param("flag") Byte harmType);
}
