/*
 * Reads and updates the state of abnormal physical-check results and confirmed
 * occupational-disease cases for supervisors. A row in phc_physical_check_data_result belongs to a
 * phc_physical_check_data row, which belongs to a phc_physical_check registration. The
 * abnormal-result lists count a registration only when its phc_physical_check_third_info row has
 * state 1, while checkResultUnreport looks for registrations without that state. Update methods
 * change deal_status, supervise_deal_status, ignore_flag or recheck_batch_ids on results, or
 * supervise_status on disease records. Area filters compare areaId with the sys_area column chosen
 * by level, or with the area's own id for other levels.
 */
package cn.belrilia.modules.health.supervise.dao.check;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.pojo.ComOccReform;
import cn.belrilia.modules.health.pojo.ComOccReformDealCountParam;
import cn.belrilia.modules.health.supervise.entity.check.SupervisePhcPhysicalCheckCompanyInfo;
import cn.belrilia.modules.health.supervise.entity.check.homePage.Abnormal;
import cn.belrilia.modules.health.supervise.entity.check.homePage.AbnormalDealInfo;
import cn.belrilia.modules.health.supervise.entity.check.homePage.AbnormalParam;
import cn.belrilia.modules.health.supervise.model.AbnormalOrgComResult;
import cn.belrilia.modules.health.supervise.vo.staff.ThirdStaffSearchVo;
import cn.belrilia.modules.health.supervise.vo.staff.ThirdStaffVo;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Select;

/**
 * Across this interface, exam_result values 2, 3 and 4 are the abnormal ones, and a result counts
 * as unhandled while IFNULL(deal_status, 0) is 0. checkResultUndeal returns one row per company
 * with a comma-joined list of its distinct undealt, unignored check ids, capped in length by
 * MySQL's group_concat_max_len. The two result lists match keyword against company name by
 * substring but against staff name only exactly; the 3.1.1 list adds each result's latest valid
 * reform_item_basic row. setSuperviseStatus keeps deal_status when dealStatus is null.
 * reportRecheckInfo appends reportId, turning '' into '77' and '5' into '5,77'.
 */
public interface SuperviseCheckAbnormalMapper extends HSEMapper<SupervisePhcPhysicalCheckCompanyInfo> {
    /**
     * 看板 待处理查体结果
     *
     * @param areaId
     * @param areaLevel
     * @param examResult
     * @param day
     * @return
     */
    @Select("<script>SELECT d.cid cid_or_org_id, GROUP_CONCAT(DISTINCT d.check_id) project_ids FROM phc_physical_check p JOIN phc_physical_check_data d ON d.check_id = p.id AND d.is_valid = 1 JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 JOIN phc_physical_check_third_info t ON t.check_id = p.id AND t.state = 1 LEFT JOIN company c ON c.id = d.cid LEFT JOIN sys_area a ON a.id = c.area_id WHERE p.is_valid = 1 AND r.exam_result = #{examResult} AND IFNULL(r.deal_status, 0) = 0 AND IFNULL(r.ignore_flag, 0) = 0<if test='day != null'> AND t.report_time &lt;= DATE_SUB(NOW(), INTERVAL #{day} DAY)</if><if test='areaId != null'> AND #{areaId} = <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><when test='areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> GROUP BY d.cid</script>")
    List<AbnormalOrgComResult> checkResultUndeal(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel,
                                                 @Param("examResult") String examResult, @Param("day") Integer day);

    /**
     * 看板 未回传查体结果
     *
     * @param areaId
     * @param areaLevel
     * @param day
     * @param examResult
     * @return
     */
    @Select("<script>SELECT p.hospital cid_or_org_id, GROUP_CONCAT(DISTINCT p.id) project_ids FROM phc_physical_check p LEFT JOIN phc_physical_check_third_info t ON t.check_id = p.id LEFT JOIN company c ON c.id = p.cid LEFT JOIN sys_area a ON a.id = c.area_id WHERE p.is_valid = 1 AND p.hospital IS NOT NULL AND IFNULL(t.state, 0) != 1<if test='day != null'> AND p.end_time &lt;= DATE_SUB(NOW(), INTERVAL #{day} DAY)</if><if test='examResult != null and examResult != \"\"'> AND EXISTS (SELECT 1 FROM phc_physical_check_data d JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 WHERE d.check_id = p.id AND d.is_valid = 1 AND r.exam_result = #{examResult})</if><if test='areaId != null'> AND #{areaId} = <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><when test='areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> GROUP BY p.hospital</script>")
    List<AbnormalOrgComResult> checkResultUnreport(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel,
                                                   @Param("day") Integer day, @Param("examResult") String examResult);

    /**
     * 异常处理 列表
     *
     * @param param
     * @return
     */
    @Select("<script>SELECT r.id result_id, s.staff_name, c.name company_name, CONCAT(DATE_FORMAT(p.begin_time, '%Y-%m-%d'), '至', DATE_FORMAT(p.end_time, '%Y-%m-%d')) check_date_str, IF(r.exam_result = 3, r.abnormal, NULL) sd_name, r.occ_id occ_ids, r.occ_harm_names occ_names, IFNULL(r.deal_status, 0) deal_status, IFNULL(r.supervise_deal_status, 0) supervise_deal_status, r.update_by, r.updator, r.update_date, r.exam_result, IFNULL(r.ignore_flag, 0) ignore_flag FROM phc_physical_check p JOIN phc_physical_check_data d ON d.check_id = p.id AND d.is_valid = 1 JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 JOIN phc_physical_check_third_info t ON t.check_id = p.id AND t.state = 1 LEFT JOIN staff_info s ON s.id = d.staff_id LEFT JOIN company c ON c.id = d.cid LEFT JOIN sys_area a ON a.id = c.area_id WHERE p.is_valid = 1<if test='examResult != null and examResult != \"\"'> AND r.exam_result = #{examResult}</if><if test='examResult == null or examResult == \"\"'> AND r.exam_result IN (2, 3, 4)</if><if test='superviseListType != null and superviseListType == 1'> AND IFNULL(r.supervise_deal_status, 0) = 0 AND IFNULL(r.ignore_flag, 0) = 0</if><if test='areaId != null'> AND #{areaId} = <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><when test='areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if><if test='keyword != null and keyword != \"\"'> AND (c.name LIKE CONCAT('%', #{keyword}, '%') OR s.staff_name = #{keyword})</if> ORDER BY t.report_time DESC, r.id DESC</script>")
    List<Abnormal> checkResultList(AbnormalParam param);

    /**
     * 异常处理 3.1.1 列表
     *
     * @param param
     * @return
     */
    @Select("<script>SELECT r.id result_id, s.staff_name, c.name company_name, CONCAT(DATE_FORMAT(p.begin_time, '%Y-%m-%d'), '至', DATE_FORMAT(p.end_time, '%Y-%m-%d')) check_date_str, IF(r.exam_result = 3, r.abnormal, NULL) sd_name, r.occ_id occ_ids, r.occ_harm_names occ_names, IFNULL(r.deal_status, 0) deal_status, IFNULL(r.supervise_deal_status, 0) supervise_deal_status, r.update_by, r.updator, r.update_date, r.exam_result, IFNULL(r.ignore_flag, 0) ignore_flag, rb.id reform_id, rb.status reform_status FROM phc_physical_check p JOIN phc_physical_check_data d ON d.check_id = p.id AND d.is_valid = 1 JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 JOIN phc_physical_check_third_info t ON t.check_id = p.id AND t.state = 1 LEFT JOIN staff_info s ON s.id = d.staff_id LEFT JOIN company c ON c.id = d.cid LEFT JOIN sys_area a ON a.id = c.area_id LEFT JOIN reform_item_basic rb ON rb.id = (SELECT MAX(x.id) FROM reform_item_basic x WHERE x.reform_item_source_id = r.id AND x.is_valid = 1<if test='generationSource != null'> AND x.generation_source = #{generationSource}</if>) WHERE p.is_valid = 1<if test='examResult != null and examResult != \"\"'> AND r.exam_result = #{examResult}</if><if test='examResult == null or examResult == \"\"'> AND r.exam_result IN (2, 3, 4)</if><if test='superviseListType != null and superviseListType == 1'> AND IFNULL(r.supervise_deal_status, 0) = 0 AND IFNULL(r.ignore_flag, 0) = 0</if><if test='areaId != null'> AND #{areaId} = <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><when test='areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if><if test='keyword != null and keyword != \"\"'> AND (c.name LIKE CONCAT('%', #{keyword}, '%') OR s.staff_name = #{keyword})</if> ORDER BY t.report_time DESC, r.id DESC</script>")
    List<Abnormal> checkResultListV3_1_1(AbnormalParam param);

    /**
     * 根据id 查询异常职工的有效电话
     *
     * @param id 异常职工id
     * @return
     */
    @Select("SELECT r.id result_id, CAST(r.deal_type AS CHAR) deal_type, x.deal_type_info deal_type_name, r.exam_result, x.info_desc, x.deal_desc, x.diagnosed_id third_org_id, o.name third_org_name, x.credence_ids exchange_report_ids, DATE_FORMAT(IFNULL(x.update_date, x.create_date), '%Y-%m-%d %H:%i:%s') deal_time FROM phc_physical_check_data_result r LEFT JOIN phc_check_result_detail x ON x.id = (SELECT MAX(x2.id) FROM phc_check_result_detail x2 WHERE x2.check_result_id = r.id AND x2.is_valid = 1) LEFT JOIN third_organization o ON o.id = x.diagnosed_id WHERE r.id = #{id}")
    AbnormalDealInfo getDealInfo(Long id);

    /**
     * 修改处理状态
     *
     * @param id              健康档案房id
     * @param superviseStatus 1 疾病 2 职业 3
     * @param dealStatus      已处理1
     * @param userId          处理用户id
     */
    @Update("UPDATE phc_physical_check_data_result SET supervise_deal_status = #{superviseStatus}, deal_status = IFNULL(#{dealStatus}, deal_status), update_by = #{userId}, update_date = NOW() WHERE id = #{id}")
    void setSuperviseStatus(@Param("id") Long id, @Param("superviseStatus") Byte superviseStatus,
                            @Param("dealStatus") Byte dealStatus, @Param("userId") Long userId);

    /**
     * 上报疾病信息
     *
     * @param staffId
     * @param odNameList
     * @param reportTime
     */
    @Update("UPDATE phc_physical_check_data_result r JOIN phc_physical_check_data d ON d.id = r.data_id SET r.deal_status = 1, r.update_date = IFNULL(#{reportTime}, NOW()) WHERE r.is_valid = 1 AND d.is_valid = 1 AND d.cid = #{cid} AND r.exam_result = 3 AND IFNULL(r.deal_status, 0) = 0 AND d.staff_id IN (SELECT o.staff_id FROM phc_occupational_diseaser o WHERE o.id = #{staffId})")
    void reportDiagnosedInfo(@Param("reportId") Long reportId, @Param("thirdOrgId") Long thirdOrgId,
                             @Param("staffId") Long staffId, @Param("cid") Long cid,
                             @Param("odNameList") List<String> odNameList, @Param("reportTime") Date reportTime);

    /**
     * 上报复查信息
     *
     * @param cid
     * @param reportTime
     */
    @Update("UPDATE phc_physical_check_data_result r JOIN phc_physical_check_data d ON d.id = r.data_id SET r.deal_status = 1, r.recheck_batch_ids = CONCAT_WS(',', NULLIF(r.recheck_batch_ids, ''), #{reportId}), r.update_date = IFNULL(#{reportTime}, NOW()) WHERE r.is_valid = 1 AND d.is_valid = 1 AND d.cid = #{cid} AND r.exam_result = 2 AND IFNULL(r.deal_status, 0) = 0 AND d.check_id != #{reportId}")
    void reportRecheckInfo(@Param("reportId") Long reportId, @Param("thirdOrgId") Long thirdOrgId,
                           @Param("cid") Long cid,
                           @Param("reportTime") Date reportTime);

    /**
     * 设置是否需要忽略
     *
     * @param id
     * @param ignoreFlag
     * @param userId
     */
    @Update("UPDATE phc_physical_check_data_result SET ignore_flag = #{ignoreFlag}, update_by = #{userId}, update_date = NOW() WHERE id = #{id}")
    void setIgnoreFlag(@Param("id") Long id, @Param("ignoreFlag") Boolean ignoreFlag, @Param("userId") Long userId);


    /**
     * Returns one row per confirmed (is_sure = 1), valid diagnosis detail of a valid disease
     * record at a valid company. generation_source is fixed at 5, which keeps these rows distinct
     * from check results, whose generation_source is their exam_result of 2, 3 or 4. report_time
     * falls back to the disease record's update_date when no commit time is set, and
     * supervise_status reads 0 when unset. A disease record with two confirmed details yields two
     * rows. industryIds is a comma-joined string matched with FIND_IN_SET, so '3,7' keeps
     * companies in category 3 or 7.
     */
    @Select("<script>SELECT o.cid, c.name com_name, 5 generation_source, o.staff_id, o.id reform_item_source_id, dt.diagnosed_time check_time, IFNULL(dt.report_commit_time, o.update_date) report_time, IFNULL(o.supervise_status, 0) supervise_status FROM phc_occupational_diseaser o JOIN phc_occupational_diseaser_detail dt ON dt.diseaser_id = o.id AND dt.is_valid = 1 AND dt.is_sure = 1 JOIN company c ON c.id = o.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE o.is_valid = 1<if test='areaId != null'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if><if test='comName != null and comName != \"\"'> AND c.name LIKE CONCAT('%', #{comName}, '%')</if><if test='industryIds != null and industryIds != \"\"'> AND FIND_IN_SET(c.industry_category, #{industryIds})</if> ORDER BY o.cid, o.id</script>")
    List<ComOccReform> diseaserReformList(ComOccReformDealCountParam param);

    /**
     * Counterpart of diseaserReformList for check results. Each abnormal, unignored result of a
     * reported check at a valid company becomes one row, with reform_item_source_id set to the
     * result id and generation_source set to its exam_result. check_time prefers begin_time over
     * check_time. It shares the parameter object and the area, company-name and industry filters
     * of diseaserReformList, and sorts by cid, then result id. Area level 4 filters on street, and
     * any other non-null level compares areaId with the area row's own id.
     */
    @Select("<script>SELECT d.cid, c.name com_name, r.exam_result generation_source, d.staff_id, r.id reform_item_source_id, IFNULL(p.begin_time, p.check_time) check_time, t.report_time, IFNULL(r.supervise_deal_status, 0) supervise_status FROM phc_physical_check p JOIN phc_physical_check_data d ON d.check_id = p.id AND d.is_valid = 1 JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 JOIN phc_physical_check_third_info t ON t.check_id = p.id AND t.state = 1 JOIN company c ON c.id = d.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE p.is_valid = 1 AND r.exam_result IN (2, 3, 4) AND IFNULL(r.ignore_flag, 0) = 0<if test='areaId != null'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if><if test='comName != null and comName != \"\"'> AND c.name LIKE CONCAT('%', #{comName}, '%')</if><if test='industryIds != null and industryIds != \"\"'> AND FIND_IN_SET(c.industry_category, #{industryIds})</if> ORDER BY d.cid, r.id</script>")
    List<ComOccReform> checkResultReformList(ComOccReformDealCountParam param);

    /**
     * Sets supervise_status on one disease record by primary key and stamps update_date, leaving
     * update_by as it is. diseaserReformList returns this record id as reform_item_source_id, so
     * that value matches diseaerId here.
     */
    @Update("UPDATE phc_occupational_diseaser SET supervise_status = #{superviseStatus}, update_date = NOW() WHERE id = #{diseaerId}")
    void updateDiseaerSuperviseStatus(@Param("diseaerId") Long diseaerId, @Param("superviseStatus") Integer superviseStatus);

    /**
     * Writes supervise_deal_status on one result row, the column that checkResultReformList,
     * checkResultList and listStaffVoBySearchAll1 read through IFNULL(..., 0). Writing 0 therefore
     * looks the same to them as leaving it null. deal_status and update_by stay unchanged.
     */
    @Update("UPDATE phc_physical_check_data_result SET supervise_deal_status = #{superviseStatus}, update_date = NOW() WHERE id = #{resultId}")
    void updateResultSuperviseStatus(@Param("resultId") Long resultId, @Param("superviseStatus") Integer superviseStatus);

    /**
     * Staff-level list of abnormal results from reported checks, shaped like
     * listStaffVoBySearchAll2 so both fill ThirdStaffVo. Here is_diseases_patient is always 0, and
     * an isDiseasesPatient of true adds 1 = 0, returning nothing. harmIds and occHarmIds each
     * match when any listed id appears in the comma-joined column, so harmIds [4, 9] keeps a row
     * whose harm_factor is '9,12'. superviseStatuses is a comma-joined string. The search key is
     * compared exactly against name and id card through searchKeyEncrypt, and by substring against
     * company name through searchKey. All time bounds are inclusive.
     */
    @Select("<script>SELECT r.id o_id, r.id generate_source_id, d.staff_id, IFNULL(s.id_card, d.id_card) id_card, s.staff_name real_name, b.gender, ELT(b.gender, '男', '女') gender_name, c.name company_name, a.area_detail_name company_area_info, r.harm_factor check_harm_ids, CAST(r.exam_result AS CHAR) physical_result, ELT(r.exam_result, '目前未见异常', '复查', '疑似职业病', '职业禁忌证', '其他疾病或异常', '缺项') physical_result_name, 0 is_diseases_patient, IFNULL(p.begin_time, p.check_time) check_time, d.cid, p.begin_time, t.report_time, r.abnormal, r.occ_id occ_harm_ids, IFNULL(r.supervise_deal_status, 0) supervise_status FROM phc_physical_check p JOIN phc_physical_check_data d ON d.check_id = p.id AND d.is_valid = 1 JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 JOIN phc_physical_check_third_info t ON t.check_id = p.id AND t.state = 1 LEFT JOIN staff_info s ON s.id = d.staff_id LEFT JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN company c ON c.id = d.cid LEFT JOIN sys_area a ON a.id = c.area_id WHERE p.is_valid = 1 AND r.exam_result IN (2, 3, 4)<if test='search.physicalResult != null'> AND r.exam_result = #{search.physicalResult}</if><if test='search.harmIds != null and search.harmIds.size() > 0'> AND <foreach collection='search.harmIds' item='h' open='(' separator=' OR ' close=')'>FIND_IN_SET(#{h}, r.harm_factor)</foreach></if><if test='search.occHarmIds != null and search.occHarmIds.size() > 0'> AND <foreach collection='search.occHarmIds' item='h' open='(' separator=' OR ' close=')'>FIND_IN_SET(#{h}, r.occ_id)</foreach></if><if test='search.superviseStatus != null'> AND IFNULL(r.supervise_deal_status, 0) = #{search.superviseStatus}</if><if test='search.superviseStatuses != null and search.superviseStatuses != \"\"'> AND FIND_IN_SET(IFNULL(r.supervise_deal_status, 0), #{search.superviseStatuses})</if><if test='search.isDiseasesPatient != null and search.isDiseasesPatient'> AND 1 = 0</if><if test='search.areaId != null and search.areaId != \"\"'> AND #{search.areaId} = <choose><when test='search.areaLevel == 1'>a.province_id</when><when test='search.areaLevel == 2'>a.city_id</when><when test='search.areaLevel == 3'>a.area_id</when><when test='search.areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if><if test='search.searchKey != null and search.searchKey != \"\"'> AND (s.staff_name = #{search.searchKeyEncrypt} OR s.id_card = #{search.searchKeyEncrypt} OR c.name LIKE CONCAT('%', #{search.searchKey}, '%'))</if><if test='search.gender != null'> AND b.gender = #{search.gender}</if><if test='search.staffId != null'> AND s.id = #{search.staffId}</if><if test='search.cid != null'> AND c.id = #{search.cid}</if><if test='search.industryCategory != null and search.industryCategory.size() > 0'> AND <foreach collection='search.industryCategory' item='i' open='c.industry_category IN (' separator=',' close=')'>#{i}</foreach></if><if test='search.beginTime != null'> AND IFNULL(p.begin_time, p.check_time) &gt;= #{search.beginTime}</if><if test='search.endTime != null'> AND IFNULL(p.begin_time, p.check_time) &lt;= #{search.endTime}</if><if test='search.reportBeginTime != null'> AND t.report_time &gt;= #{search.reportBeginTime}</if><if test='search.reportEndTime != null'> AND t.report_time &lt;= #{search.reportEndTime}</if> ORDER BY t.report_time DESC, r.id DESC</script>")
    List<ThirdStaffVo> listStaffVoBySearchAll1(@Param("search") ThirdStaffSearchVo search);

    /**
     * Staff-level list of confirmed occupational-disease details, one row per valid is_sure
     * detail, with o_id as the disease record and generate_source_id as the detail. These rows
     * carry no exam result and always report is_diseases_patient 1. A non-null physicalResult, or
     * an isDiseasesPatient of false, therefore adds 1 = 0 and returns nothing. beginTime and
     * endTime filter diagnosed_time, the report bounds filter report_commit_time, and results are
     * sorted by commit time, newest first.
     */
    @Select("<script>SELECT o.id o_id, dt.id generate_source_id, o.staff_id, s.id_card, s.staff_name real_name, b.gender, ELT(b.gender, '男', '女') gender_name, c.name company_name, a.area_detail_name company_area_info, dt.harm_id harm_ids, dt.disease_name, 1 is_diseases_patient, o.cid, dt.diagnosed_time, dt.report_commit_time, IFNULL(o.supervise_status, 0) supervise_status FROM phc_occupational_diseaser o JOIN phc_occupational_diseaser_detail dt ON dt.diseaser_id = o.id AND dt.is_valid = 1 AND dt.is_sure = 1 LEFT JOIN staff_info s ON s.id = o.staff_id LEFT JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN company c ON c.id = o.cid LEFT JOIN sys_area a ON a.id = c.area_id WHERE o.is_valid = 1<if test='search.harmIds != null and search.harmIds.size() > 0'> AND <foreach collection='search.harmIds' item='h' open='(' separator=' OR ' close=')'>FIND_IN_SET(#{h}, dt.harm_id)</foreach></if><if test='search.superviseStatus != null'> AND IFNULL(o.supervise_status, 0) = #{search.superviseStatus}</if><if test='search.superviseStatuses != null and search.superviseStatuses != \"\"'> AND FIND_IN_SET(IFNULL(o.supervise_status, 0), #{search.superviseStatuses})</if><if test='search.physicalResult != null'> AND 1 = 0</if><if test='search.isDiseasesPatient != null and !search.isDiseasesPatient'> AND 1 = 0</if><if test='search.areaId != null and search.areaId != \"\"'> AND #{search.areaId} = <choose><when test='search.areaLevel == 1'>a.province_id</when><when test='search.areaLevel == 2'>a.city_id</when><when test='search.areaLevel == 3'>a.area_id</when><when test='search.areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if><if test='search.searchKey != null and search.searchKey != \"\"'> AND (s.staff_name = #{search.searchKeyEncrypt} OR s.id_card = #{search.searchKeyEncrypt} OR c.name LIKE CONCAT('%', #{search.searchKey}, '%'))</if><if test='search.gender != null'> AND b.gender = #{search.gender}</if><if test='search.staffId != null'> AND s.id = #{search.staffId}</if><if test='search.cid != null'> AND c.id = #{search.cid}</if><if test='search.industryCategory != null and search.industryCategory.size() > 0'> AND <foreach collection='search.industryCategory' item='i' open='c.industry_category IN (' separator=',' close=')'>#{i}</foreach></if><if test='search.beginTime != null'> AND dt.diagnosed_time &gt;= #{search.beginTime}</if><if test='search.endTime != null'> AND dt.diagnosed_time &lt;= #{search.endTime}</if><if test='search.reportBeginTime != null'> AND dt.report_commit_time &gt;= #{search.reportBeginTime}</if><if test='search.reportEndTime != null'> AND dt.report_commit_time &lt;= #{search.reportEndTime}</if> ORDER BY dt.report_commit_time DESC, dt.id DESC</script>")
    List<ThirdStaffVo> listStaffVoBySearchAll2(@Param("search") ThirdStaffSearchVo search);
}
