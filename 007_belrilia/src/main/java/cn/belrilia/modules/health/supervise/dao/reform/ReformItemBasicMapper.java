/*
 * Reads, updates and resets rectification items in reform_item_basic and several per-company risk
 * tables. Area statistics reach the item's company through company.area_id and compare areaId with
 * the sys_area column chosen by level, with null or 0 meaning no area filter. business_status 3 or
 * 5 is the set that queryReportFeedBackCount counts as fed back. The overdue queries exclude that
 * same set as closed and treat a null status as 0. superviseBack puts an item back to status 0
 * with a reason, while updateStatus sets any given status. Each reset or toggle statement at the
 * end touches one table for a single cid.
 */
package cn.belrilia.modules.health.supervise.dao.reform;

import org.apache.ibatis.annotations.Delete;

import org.apache.ibatis.annotations.Update;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.reform.CheckPlanReformItem;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.pojo.ComOccReform;
import cn.belrilia.modules.health.pojo.ComOccReformDealCountParam;
import cn.belrilia.modules.health.pojo.CompanyRiskStatus;
import cn.belrilia.modules.health.pojo.OccupationalStaffListVo;
import cn.belrilia.modules.health.pojo.ReformCheckPlanParam;
import cn.belrilia.modules.health.pojo.ReformCheckPlanVo;
import cn.belrilia.modules.health.pojo.ReformGenerationSourceCount;
import cn.belrilia.modules.health.pojo.ReformSourceTime;
import cn.belrilia.modules.health.supervise.entity.reform.DyBigCenterParam;
import cn.belrilia.modules.health.supervise.entity.reform.DyComRiskCompletionModel;
import cn.belrilia.modules.health.supervise.model.AbnormalOrgComResult;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 整改要求的主表 Mapper 接口
 *
 */
public interface ReformItemBasicMapper extends HSEMapper<ReformItemBasic> {


    @Deprecated
    List<ComOccReform> queryComOccReformList(ComOccReformDealCountParam param);


    @Deprecated
    List<ReformSourceTime> queryPchCheckTimeByResultId(@Param("resultIds") List<Long> resultIds);

    @Deprecated
    List<ReformSourceTime> queryPchDiseasserTimeByDiseaserIds(@Param("diseasersIds") List<Long> diseasersIds);


    /**
     * Counts valid items of valid companies for generation sources 3 to 6, one row per source in
     * ascending order. A source with no items is absent rather than returned with a zero count.
     * Once an area filter applies, a company whose area row is missing drops out, because the
     * left-joined columns are null.
     */
    @Select("<script>SELECT r.generation_source, COUNT(*) num FROM reform_item_basic r JOIN company c ON c.id = r.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE r.is_valid = 1 AND r.generation_source IN (3, 4, 5, 6) <if test='areaId != null and areaId != 0'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> GROUP BY r.generation_source ORDER BY r.generation_source</script>")
    List<ReformGenerationSourceCount> generationSourceCount(@Param("areaId") Long areaId, @Param("level") Byte level);


    /**
     * 整改反馈企业数32、33、34、35
     */
    @Select("<script>SELECT COUNT(DISTINCT r.cid) FROM reform_item_basic r JOIN company c ON c.id = r.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE r.is_valid = 1 AND r.generation_source IN (3, 4, 5, 6) AND r.business_status IN (3, 5) <if test='areaId != null and areaId != 0'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if></script>")
    Integer queryReportFeedBackCount(@Param("areaId") Long areaId, @Param("level") Byte level);


    /**
     * 更新整改状态
     */
    @Update("<script>UPDATE reform_item_basic SET business_status = #{status}, update_by = #{updateBy}, update_date = NOW() WHERE id = #{reformId}</script>")
    void updateStatus(@Param("reformId") Long refomId, @Param("status") Integer status, @Param("updateBy") Long updateBy);


    /**
     * 整改—从业人员列表
     */
    @Select("<script>SELECT s.id staff_id, s.staff_name, s.id_card, c.id cid, c.name company_name, k.check_time check_date, res.id check_result_id, d.id check_data_id, k.id check_id, r.id reform_id FROM reform_item_basic r JOIN phc_physical_check_data_result res ON res.id = r.reform_item_source_id JOIN phc_physical_check_data d ON d.id = res.data_id JOIN phc_physical_check k ON k.id = d.check_id JOIN staff_info s ON s.id = d.staff_id JOIN company c ON c.id = r.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE r.is_valid = 1 AND r.generation_source IN (4, 5)<if test='keyWord != null and keyWord != \"\"'> AND (s.staff_name LIKE CONCAT('%', #{keyWord}, '%') OR s.id_card = #{keyWordEncrypt} OR c.name LIKE CONCAT('%', #{keyWord}, '%'))</if> <if test='areaId != null and areaId != 0'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> ORDER BY k.check_time DESC, r.id DESC</script>")
    List<OccupationalStaffListVo> getOccupationalStaffListByArea(@Param("areaId") Long areaId,
                                                                 @Param("level") Byte level,
                                                                 @Param("keyWord") String keyWord,
                                                                 @Param("keyWordEncrypt") String keyWordEncrypt);

    /**
     * 查找计划中的整改列表
     */
    @Select("<script>SELECT r.id, r.cid, c.name company_name, r.name, r.find_time, r.finder_name, r.business_status FROM reform_item_basic r JOIN company c ON c.id = r.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE r.is_valid = 1 AND r.generation_source = 3<if test='superviseListType != null'> AND r.business_status = #{superviseListType}</if><if test='keyword != null and keyword != \"\"'> AND (c.name LIKE CONCAT('%', #{keyword}, '%') OR r.name LIKE CONCAT('%', #{keyword}, '%'))</if> <if test='areaId != null and areaId != 0'> AND #{areaId} = <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><when test='areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> ORDER BY r.find_time DESC, r.id DESC</script>")
    List<ReformCheckPlanVo> queryReformCheckPlanVo(ReformCheckPlanParam param);


    /**
     * 根据结果id（检测计划的resultId）查找整改
     */
    @Select("<script>SELECT r.id FROM reform_item_basic r WHERE r.reform_item_source_id = #{resultId} AND r.generation_source = 3 AND r.is_valid = 1 ORDER BY r.id DESC LIMIT 1</script>")
    CheckPlanReformItem queryByResultId(@Param("resultId") Long resultId);


    /**
     * 监督部门打回修改
     */
    @Update("<script>UPDATE reform_item_basic SET business_status = 0, back_reason = #{reason}, update_by = #{updateBy}, update_date = NOW() WHERE id = #{reformId}</script>")
    void superviseBack(@Param("reformId") Long reformId, @Param("reason") String reason, @Param("updateBy") Long updateBy);


    /**
     * 统计逾期未上报用人单位
     *
     * @param threshold （08、09）从什么时候开始记
     */
    @Select("<script>SELECT DISTINCT r.cid FROM reform_item_basic r WHERE r.is_valid = 1 AND r.generation_source = #{generationSource} AND IFNULL(r.business_status, 0) NOT IN (3, 5)<if test='threshold != null'> AND r.find_time &lt; DATE_SUB(NOW(), INTERVAL #{threshold} DAY)</if> ORDER BY r.cid</script>")
    List<Long> queryNoReportCids(@Param("threshold") Integer threshold, @Param("generationSource") int generationSource);

    /**
     * Groups the open items of one generation source by company. For each company it lists the
     * distinct check ids reached through each item's check result and check data, as an ascending
     * comma-separated string. For example, items leading to checks 41, 40 and 41 give 40,41. With
     * threshold 30, only items found more than 30 days before now count, and a null threshold
     * takes every open item. The concatenated string is cut at the session's group_concat_max_len.
     */
    @Select("<script>SELECT r.cid cid_or_org_id, GROUP_CONCAT(DISTINCT d.check_id ORDER BY d.check_id) project_ids FROM reform_item_basic r JOIN phc_physical_check_data_result res ON res.id = r.reform_item_source_id JOIN phc_physical_check_data d ON d.id = res.data_id WHERE r.is_valid = 1 AND r.generation_source = #{generationSource} AND IFNULL(r.business_status, 0) NOT IN (3, 5)<if test='threshold != null'> AND r.find_time &lt; DATE_SUB(NOW(), INTERVAL #{threshold} DAY)</if> GROUP BY r.cid ORDER BY r.cid</script>")
    List<AbnormalOrgComResult> queryNoReportPhcCheckCidProjects(@Param("threshold") Integer threshold, @Param("generationSource") int generationSource);

    /**
     * Groups open items the same way but lists each item's own reform_item_source_id without
     * joining the check tables. Items without check data are therefore still counted here.
     */
    @Select("<script>SELECT r.cid cid_or_org_id, GROUP_CONCAT(DISTINCT r.reform_item_source_id ORDER BY r.reform_item_source_id) project_ids FROM reform_item_basic r WHERE r.is_valid = 1 AND r.generation_source = #{generationSource} AND IFNULL(r.business_status, 0) NOT IN (3, 5)<if test='threshold != null'> AND r.find_time &lt; DATE_SUB(NOW(), INTERVAL #{threshold} DAY)</if> GROUP BY r.cid ORDER BY r.cid</script>")
    List<AbnormalOrgComResult> queryNoReportCheckPlanCidProjects(@Param("threshold") Integer threshold, @Param("generationSource") int generationSource);

    /**
     * Looks up valid companies by data_source_id and turns each status column of
     * company_risk_prospect into a flag. A flag is 1 when the status is non-zero. A company with
     * no prospect row, or only an invalid one, gets every flag 0, because IFNULL maps the missing
     * status to 0. pull_state is the constant 1.
     */
    @Select("<script>SELECT c.id cid, c.name, c.unified_social_cc, c.data_source_id, 1 pull_state, IFNULL(p.declare_status, 0) != 0 declare_risk, IFNULL(p.physical_examination_status, 0) != 0 physical_examination_risk, IFNULL(p.check_status, 0) != 0 check_risk, IFNULL(p.training_status, 0) != 0 training_risk, IFNULL(p.three_simultaneous_status, 0) != 0 three_simultaneous_risk, IFNULL(p.protect_equip_status, 0) != 0 protect_equip_risk, IFNULL(p.warn_sign_status, 0) != 0 warn_sign_manage_risk, IFNULL(p.health_manage_files_status, 0) != 0 health_manage_files_risk FROM company c LEFT JOIN company_risk_prospect p ON p.id = c.id AND IFNULL(p.is_valid, 1) = 1 WHERE c.is_valid = 1 AND c.data_source_id IN <foreach collection='idList' item='i' open='(' separator=',' close=')'>#{i}</foreach> ORDER BY c.id</script>")
    List<CompanyRiskStatus> getCompanyRiskStatus(@Param("idList") List<String> idList);


    /**
     * Returns only the newest batch: rows created from the start of the day of the latest valid
     * create_date onward. For example, if the newest row was written in the evening, every row
     * from that day's midnight is included. Companies without a valid grade row still appear, with
     * a null grade.
     */
    @Select("<script>SELECT d.*, c.name com_name, c.unified_social_cc, g.grade FROM dy_com_risk_completion d JOIN company c ON c.id = d.cid LEFT JOIN company_grade_v3 g ON g.cid = d.cid AND g.is_valid = 1 WHERE d.is_valid = 1 AND d.create_date &gt;= (SELECT DATE(MAX(x.create_date)) FROM dy_com_risk_completion x WHERE x.is_valid = 1) ORDER BY d.cid</script>")
    List<DyComRiskCompletionModel> getDyComRiskCompletion(DyBigCenterParam param);

    /**
     * Lists items with reform_item_source 1 of valid companies, newest find time first. Columns
     * are renamed to the model's patrol fields.
     */
    @Select("<script>SELECT r.id, r.cid, r.name patrol_name, r.find_time_year year, r.find_time patrol_time, r.business_status patrol_status, r.create_date FROM reform_item_basic r JOIN company c ON c.id = r.cid AND c.is_valid = 1 WHERE r.is_valid = 1 AND r.reform_item_source = 1 ORDER BY r.find_time DESC, r.id DESC</script>")
    List<DyComRiskCompletionModel> getDyPatrolInfoList(DyBigCenterParam param);

    /**
     * Clears the stored risk level and evaluation time of one company.
     */
    @Update("<script>UPDATE company_risk SET level = NULL, evaluate_time = NULL WHERE cid = #{cid}</script>")
    void resetRiskEv(@Param("cid") Long cid);

    /**
     * Physically deletes the company's operation log rows instead of setting is_valid, so no
     * statement here can bring them back.
     */
    @Delete("<script>DELETE FROM work_operate_log WHERE cid = #{cid}</script>")
    void deleteOperateLog(@Param("cid") Long cid);
    /**
     * Clears both deal statuses on every check result row of the company.
     */
    @Update("<script>UPDATE phc_physical_check_data_result SET deal_status = NULL, supervise_deal_status = NULL WHERE cid = #{cid}</script>")
    void resetReport(@Param("cid") Long cid);
    /**
     * Clears check_status on every staff record of the company.
     */
    @Update("<script>UPDATE staff_info SET check_status = NULL WHERE cid = #{cid}</script>")
    void resetTrain(@Param("cid") Long cid);

    /**
     * company_risk_prospect is keyed by the company id, so its id column is compared with cid.
     * Only the protective equipment status and its first warning time are cleared.
     */
    @Update("<script>UPDATE company_risk_prospect SET protect_equip_status = NULL, protect_equip_first_waring_time = NULL WHERE id = #{cid}</script>")
    void resetProtect(@Param("cid") Long cid);

    /**
     * Clears every warning status of the company's prospect row, sets unresolved_risk to 0 and
     * stamps update_time. A company without such a row is left untouched.
     */
    @Update("<script>UPDATE company_risk_prospect SET declare_status = NULL, physical_examination_status = NULL, check_status = NULL, training_status = NULL, three_simultaneous_status = NULL, protect_equip_status = NULL, warn_sign_status = NULL, health_manage_files_status = NULL, jjcb_status = NULL, jjz_status = NULL, yszyb_status = NULL, person_dose_status = NULL, unresolved_risk = 0, update_time = NOW() WHERE id = #{cid}</script>")
    void resetWarn(@Param("cid") Long cid);


    /**
     * Sets all eight risk flags of the company to 0. declare and check are quoted with backticks
     * because both are reserved words in MySQL.
     */
    @Update("<script>UPDATE company_risk_completion SET `declare` = 0, physical_examination = 0, `check` = 0, training = 0, three_simultaneous = 0, protect_equip = 0, warn_sign_manage = 0, health_manage_files = 0 WHERE id = #{cid}</script>")
    void delEightRisk(@Param("cid") Long cid);
    /**
     * Sets the same eight flags to 1, the inverse of delEightRisk.
     */
    @Update("<script>UPDATE company_risk_completion SET `declare` = 1, physical_examination = 1, `check` = 1, training = 1, three_simultaneous = 1, protect_equip = 1, warn_sign_manage = 1, health_manage_files = 1 WHERE id = #{cid}</script>")
    void addEightRisk(@Param("cid") Long cid);


    /**
     * Marks the company's abnormal_com rows invalid without deleting them, so addAbnormalRisk can
     * turn them back on.
     */
    @Update("<script>UPDATE abnormal_com SET is_valid = 0, update_date = NOW() WHERE cid = #{cid}</script>")
    void delAbnormalRisk(@Param("cid") Long cid);
    /**
     * Marks all of the company's abnormal_com rows valid again, including rows that were
     * invalidated by other means.
     */
    @Update("<script>UPDATE abnormal_com SET is_valid = 1, update_date = NOW() WHERE cid = #{cid}</script>")
    void addAbnormalRisk(@Param("cid") Long cid);
}
