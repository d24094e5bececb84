/*
 * MyBatis mapper whose annotated SQL serves the online-monitoring screens. It edits and lists rows
 * of online_monitor_warning. It also reads AI warning captures and their per-type counts, filtered
 * by company, device and area, and looks up files, companies, company grades and reform records.
 * It returns sets of ID card numbers tied to one company credit code. The queries share two
 * conventions: a row whose is_valid is NULL counts as valid, and an area filter matches either
 * exactly or at any level of the company's area row.
 */
package cn.belrilia.modules.health.onlineMonitoring.mapper.device;

import org.apache.ibatis.annotations.Update;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.bx.entity.BxReformAccept;
import cn.belrilia.modules.health.onlineMonitoring.entity.device.OnlineMonitorWarning;
import cn.belrilia.modules.health.supervise.model.home.v3223.onlineMonitoring.WarnCaptureVo;
import cn.belrilia.modules.health.supervise.model.onlinemonitor.OnlineDeviceAiwarningCollectModel;
import cn.belrilia.modules.health.vo.base.company.gradev3.CompanyGradeVoV314;
import cn.belrilia.modules.health.vo.work.HomeIndexSearchVo;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

/**
 * top only sets is_top on one row and never clears it on others, so several rows can be topped at
 * once; removeTop is the way to reset them. batchEditStandard writes the same standard to every
 * valid row.
 */
public interface OnlineMonitorWarningMapper extends HSEMapper<OnlineMonitorWarning> {

    /**
     * The keyword filter is added only when the keyword is neither null nor empty, and it does a
     * substring match on factor_name. Rows come back with topped rows first (NULL is_top sorts as
     * 0), then by sort, then by id, which makes the order stable.
     */
    @Select("<script>SELECT w.* FROM online_monitor_warning w WHERE IFNULL(w.is_valid, 1) = 1<if test='keyword != null and keyword != \"\"'> AND w.factor_name LIKE CONCAT('%', #{keyword}, '%')</if> ORDER BY IFNULL(w.is_top, 0) DESC, w.sort, w.id</script>")
    List<OnlineMonitorWarning> list(@Param("keyword") String q);

    /**
     * 置顶
     */
    @Update("UPDATE online_monitor_warning SET is_top = 1 WHERE id = #{id}")
    void top(@Param("id") Long id);

    /**
     * 批量修改标准
     */
    @Update("UPDATE online_monitor_warning SET standard = #{standard} WHERE IFNULL(is_valid, 1) = 1")
    void batchEditStandard(@Param("standard") Integer standard);

    /**
     * 清空置顶
     *
     */
    void removeTop();



    /**
     * Inner joins drop any warning whose company is missing, and any device that has no row in
     * online_monitor_device_factor. Each device gets a single factor: its smallest factor_id.
     * background_id and view_record_id keep only the first comma-separated id, cast to a number.
     * For example "12,34" gives 12, and an empty string becomes NULL. With isCurrent true the
     * company's area must equal areaId; otherwise areaId may match the area row's own id or its
     * province, city, area or street id. Newest finds come first. collectAiwarning uses the same
     * filters but counts only data types 1 to 3, so a type with no rows is absent from its result.
     */
    @Select("<script>SELECT w.cid, c.name AS cname, w.desctible AS danger_name, d.device_no AS install_station, f.factor_id, o.name_ch AS factor_name, DATE_FORMAT(w.find_time, '%Y-%m-%d %H:%i:%s') AS find_time, w.data_type AS risk_type, w.backgroud AS warn_capture, w.device_id, CAST(NULLIF(SUBSTRING_INDEX(w.backgroud, ',', 1), '') AS UNSIGNED) AS background_id, CAST(NULLIF(SUBSTRING_INDEX(w.view_record, ',', 1), '') AS UNSIGNED) AS view_record_id FROM online_device_aiwarning w JOIN company c ON c.id = w.cid LEFT JOIN sys_area s ON s.id = c.area_id LEFT JOIN online_device d ON d.id = w.device_id JOIN (SELECT device_id, MIN(factor_id) AS factor_id FROM online_monitor_device_factor GROUP BY device_id) f ON f.device_id = w.device_id JOIN occupational_risk_factors o ON o.id = f.factor_id WHERE IFNULL(w.is_valid, 1) = 1<if test='searchVo.cid != null'> AND w.cid = #{searchVo.cid}</if><if test='searchVo.deviceId != null'> AND w.device_id = #{searchVo.deviceId}</if><if test='searchVo.areaId != null'> AND <choose><when test='searchVo.isCurrent != null and searchVo.isCurrent'>c.area_id = #{searchVo.areaId}</when><otherwise>#{searchVo.areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</otherwise></choose></if> ORDER BY w.find_time DESC, w.ID DESC</script>")
    List<WarnCaptureVo> getWarnCaptureInfoByParam(@Param("searchVo") HomeIndexSearchVo searchVo);

    /**
     * 批量查询附件信息
     * @param idList
     * @return
     */
    @Select("<script>SELECT f.id, f.cid, f.oss_url, f.resource, f.file_name, f.file_size, f.file_ext, f.file_hash, f.description, f.create_date, f.update_date FROM ${dcschema}sys_file f WHERE f.id IN <foreach collection='idList' item='i' open='(' separator=',' close=')'>#{i}</foreach> ORDER BY f.id</script>")
    List<SysFileModel> selectFileInfoBatch(@Param("idList")List<Long> idList);

    /**
     * 查询企业信息
     * @param cid
     * @return
     */
    @Select("SELECT c.* FROM company c WHERE c.id = #{cid}")
    Company getCompanyInfoByCid(@Param("cid")Long cid);

    /**
     * 安全资料
     * @param companyId
     * @return
     */
    @Select("SELECT g.*, c.name AS company_name, c.unified_social_cc, c.area_id, c.work_address, c.register_address, CASE g.grade WHEN 1 THEN '甲类' WHEN 2 THEN '乙类' WHEN 3 THEN '丙类' END AS grade_name FROM company_grade_v3 g JOIN company c ON c.id = g.cid WHERE g.cid = #{companyId} AND IFNULL(g.is_valid, 1) = 1 ORDER BY g.grade_time DESC, g.id DESC")
    List<CompanyGradeVoV314> queryCompanyDatabaseGrade(Long companyId);

    /**
     * 隐患排查列表及调查结论
     * @return
     */
    @Select("SELECT r.id, b.reform_item_source_id AS risk_id, r.reform_director_name AS reform_director, r.reform_solution, r.require_finish_time, r.actual_finish_time, r.acceptance_director_name AS acceptance_director, r.acceptance_date, IFNULL(r.acceptance_result, 0) AS acceptance_result, IFNULL(r.status, 0) AS status, r.is_valid, r.create_date, r.create_by, r.update_date, r.update_by FROM reform_item_basic b JOIN reform_item_acceptance_record r ON r.reform_item_id = b.id AND IFNULL(r.is_valid, 1) = 1 WHERE b.cid = #{companyId} AND b.reform_item_source = 56 AND IFNULL(b.is_valid, 1) = 1 ORDER BY b.find_time DESC, r.id")
    List<BxReformAccept> getCompanyBxRiskList(Long companyId);


    /**
     * Returns each non-null id_card only once, taken from valid patient records whose employer
     * credit code equals ucc. An unmatched code gives an empty set.
     */
    @Select("SELECT DISTINCT p.id_card FROM fcyth_patient_basic_info p WHERE p.employers_credit_code = #{ucc} AND IFNULL(p.is_valid, 1) = 1 AND p.id_card IS NOT NULL")
    Set<String> getCompanyJkzxYsZybList(@Param("ucc") String ucc);

    /**
     * 查询当前隐患列表 风险作业标签
     * @param ucc
     * @return
     */
    @Select("SELECT DISTINCT z.idcard FROM bx_zyb z WHERE z.employers_credit_code = #{ucc} AND IFNULL(z.is_valid, 1) = 1 AND z.idcard IS NOT NULL")
    Set<String> getCompanyBxZybSet(String ucc);

    /**
     * 查询验收隐患需关注的 风险作业标签
     * @param ucc
     * @return
     */
    @Select("SELECT DISTINCT a.id_card FROM fcyth_patient_suspected_apply a JOIN company c ON c.id = a.cid WHERE c.unified_social_cc = #{ucc} AND IFNULL(a.is_valid, 1) = 1 AND a.id_card IS NOT NULL")
    Set<String> getCompanyBxYsZybSet(String ucc);

    /**
     * 物联网预警信息统计
     * @param searchVo
     * @return
     */
    @Select("<script>SELECT w.data_type AS code, COUNT(*) AS num FROM online_device_aiwarning w JOIN company c ON c.id = w.cid LEFT JOIN sys_area s ON s.id = c.area_id WHERE IFNULL(w.is_valid, 1) = 1 AND w.data_type IN (1, 2, 3)<if test='searchVo.cid != null'> AND w.cid = #{searchVo.cid}</if><if test='searchVo.areaId != null'> AND <choose><when test='searchVo.isCurrent != null and searchVo.isCurrent'>c.area_id = #{searchVo.areaId}</when><otherwise>#{searchVo.areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</otherwise></choose></if> GROUP BY w.data_type ORDER BY w.data_type</script>")
    List<OnlineDeviceAiwarningCollectModel> collectAiwarning(@Param("searchVo") HomeIndexSearchVo searchVo);

}
