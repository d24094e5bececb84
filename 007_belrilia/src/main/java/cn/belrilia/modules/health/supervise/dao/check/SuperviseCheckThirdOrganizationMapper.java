/*
 * Data access for physical-check registrations handled by third-party examining organisations. It
 * covers reading a registration with its check types and report state, paging its staff data and
 * results, listing registrations for an organisation or for reporting, and writing registration,
 * type, report-info, data and result rows. Each registration is a phc_physical_check row, with
 * types in phc_physical_check_type, report state in phc_physical_check_third_info (1 reported, -1
 * returned, anything else draft), and per-person rows in phc_physical_check_data and
 * phc_physical_check_data_result. Registrations, data and results are deleted by setting is_valid
 * to 0; type and report-info rows are removed outright.
 */
package cn.belrilia.modules.health.supervise.dao.check;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckDataResult;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckThirdInfo;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckType;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckDataInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckDataResultInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckDetailInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckFileInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckListInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckTypeCount;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckTypeInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.PageCheckDataParam;
import cn.belrilia.modules.health.supervise.entity.check.project.PageCheckListParam;
import cn.belrilia.modules.health.supervise.entity.check.project.ReportCheckListInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.ReportCheckListParam;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 服务产品--体检表 Mapper 接口
 * </p>
 *
 */
public interface SuperviseCheckThirdOrganizationMapper extends HSEMapper<CheckDetailInfo> {

    /**
     * 根据id获得检查报告详情显示
     *
     * @param id
     * @return
     */
    @Select("SELECT p.id, p.cid, p.no, IFNULL(p.company_name, c.name) company_name, p.work_name, t.company_area_id, t.company_address, (SELECT GROUP_CONCAT(ty.check_type ORDER BY ty.check_type) FROM phc_physical_check_type ty WHERE ty.check_id = p.id) check_type, p.check_type_names check_type_name, IFNULL(t.is_recheck, p.is_recheck) is_recheck, t.contactor, t.contactor_tel, p.create_by, t.report_time, p.source, p.begin_time check_begin_time, p.end_time check_end_time, t.check_address, c.company_type, t.state report_sate, t.state last_report_sate, p.hospital, p.third_org_name hospital_name, t.id third_info_id, p.status, p.from_id, p.from_type, c.unified_social_cc, (SELECT GROUP_CONCAT(r.real_cid) FROM company_outpack_relation r WHERE r.source_id = p.id AND r.is_valid = 1) employer_id, (SELECT GROUP_CONCAT(e.name) FROM company_outpack_relation r JOIN company e ON e.id = r.real_cid WHERE r.source_id = p.id AND r.is_valid = 1) employer_name FROM phc_physical_check p LEFT JOIN phc_physical_check_third_info t ON t.check_id = p.id LEFT JOIN company c ON c.id = p.cid WHERE p.id = #{id} AND p.is_valid = 1 LIMIT 1")
    public CheckDetailInfo getBasicById(Long id);

    /**
     * 获得check相关潜艇信息
     *
     * @param checkId
     * @param cid
     * @return
     */
    @Select("<script>SELECT ty.check_type, ty.check_projects, ty.need_check_total need_checks, ty.check_report_file_ids, ty.other_file_ids, d.staff_id, d.id_card, r.exam_result, r.harm_factor FROM phc_physical_check_type ty LEFT JOIN phc_physical_check_data d ON d.check_id = ty.check_id AND d.check_type = ty.check_type AND d.is_valid = 1<if test='cid != null'> AND d.cid = #{cid}</if> LEFT JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 WHERE ty.check_id = #{checkId} ORDER BY ty.check_type, d.id, r.id</script>")
    public List<CheckTypeInfo> listCheckTypeInfoByCheckId(@Param("checkId") Long checkId, @Param("cid") Long cid);

    /**
     * 根据id获得附件相关
     *
     * @param ids
     * @return
     */
    public List<CheckFileInfo> getFiles(@Param("ids") List<Long> ids);

    /**
     * No SQL annotation is attached, so MyBatis resolves the call by this interface's namespace
     * and the method name getHarmNames, with the id list bound under the name ids.
     */
    public String getHarmNames(@Param("ids") List<Long> ids);

    /**
     * 根据条件分页拿到体检数据
     *
     * @param param
     * @return
     */
    @Select("<script>SELECT d.id data_id, d.staff_id, IFNULL(s.staff_name, b.real_name) staff_name, d.id_card, b.gender, b.birthday, r.harm_desc, r.harm_year, w.current_work_name work_name, r.harm_factor harm_ids, r.abnormal, r.exam_result ressult, r.medical_advice, r.check_advice, r.id result_id, r.missing_items, r.occ_id occ_harm_ids, c.name company_name FROM phc_physical_check_data d JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 LEFT JOIN staff_info s ON s.id = d.staff_id LEFT JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN staff_work_role w ON w.id = (SELECT MAX(w2.id) FROM staff_work_role w2 WHERE w2.staff_id = d.staff_id AND w2.is_valid = 1 AND IFNULL(w2.is_history, 0) = 0) LEFT JOIN company c ON c.id = d.cid LEFT JOIN sys_area a ON a.id = c.area_id WHERE d.is_valid = 1 AND d.check_id = #{checkId}<if test='checkType != null'> AND d.check_type = #{checkType}</if><if test='cid != null'> AND d.cid = #{cid}</if><if test='examResultGroup != null'> AND IF(r.exam_result = 5, 1, r.exam_result) = #{examResultGroup}</if><if test='examResult != null and examResult != \"\"'> AND r.exam_result = #{examResult}</if><if test='examResults != null and examResults.size() > 0'> AND <foreach collection='examResults' item='i' open='r.exam_result IN (' separator=',' close=')'>#{i}</foreach></if><if test='areaId != null'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> ORDER BY d.id, r.id</script>")
    public List<CheckDataInfo> listCheckData(PageCheckDataParam param);

    /**
     * 获取某一个职工的体检数据
     *
     * @param id
     * @return
     */
    @Select("SELECT d.check_id, d.id data_id, d.staff_id, IFNULL(s.staff_name, b.real_name) staff_name, b.gender, b.birthday, r.harm_year, d.id_card, w.current_work_name work_name, r.harm_factor harm_ids, r.abnormal, r.exam_result ressult, r.harm_desc, r.harm_desc_id, r.medical_advice, r.check_advice, r.missing_items, r.id result_id, r.occ_id occ_harm_ids, d.staff_work_no work_no, d.staff_dept_id, d.staff_work_id, d.check_type, d.cid, d.cid data_cid, c.name company_name, c.unified_social_cc, IFNULL(t.company_area_id, c.area_id) company_area_id, IFNULL(t.company_address, c.work_address) company_address FROM phc_physical_check_data_result r JOIN phc_physical_check_data d ON d.id = r.data_id LEFT JOIN staff_info s ON s.id = d.staff_id LEFT JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN staff_work_role w ON w.id = (SELECT MAX(w2.id) FROM staff_work_role w2 WHERE w2.staff_id = d.staff_id AND w2.is_valid = 1 AND IFNULL(w2.is_history, 0) = 0) LEFT JOIN company c ON c.id = d.cid LEFT JOIN phc_physical_check_third_info t ON t.check_id = d.check_id WHERE r.id = #{id} AND r.is_valid = 1 LIMIT 1")
    public CheckDataResultInfo getCheckResultInfo(Long id);


    /**
     * 第三方机构获取所有的登记列表
     *
     * @param param
     * @return
     */
    @Select("<script>SELECT p.id, p.work_name, p.cid, IFNULL(p.company_name, c.name) company_name, p.begin_time, p.end_time, CONCAT(DATE_FORMAT(p.begin_time, '%Y-%m-%d'), '至', DATE_FORMAT(p.end_time, '%Y-%m-%d')) check_date, t.report_time, t.state, p.status, CASE t.state WHEN 1 THEN '已上报' WHEN -1 THEN '被退回' ELSE '草稿' END state_name, (SELECT GROUP_CONCAT(ty.check_type ORDER BY ty.check_type) FROM phc_physical_check_type ty WHERE ty.check_id = p.id) check_types, p.check_type_names, c.company_type, (SELECT GROUP_CONCAT(r.real_cid) FROM company_outpack_relation r WHERE r.source_id = p.id AND r.is_valid = 1) employer_ids FROM phc_physical_check p LEFT JOIN phc_physical_check_third_info t ON t.check_id = p.id LEFT JOIN company c ON c.id = p.cid WHERE p.is_valid = 1<if test='orgId != null'> AND p.hospital = #{orgId}</if><if test='cid != null'> AND p.cid = #{cid}</if><if test='companyName != null and companyName != \"\"'> AND IFNULL(p.company_name, c.name) LIKE CONCAT('%', #{companyName}, '%')</if> ORDER BY p.create_date DESC, p.id DESC</script>")
    public List<CheckListInfo> thirdOrgList(PageCheckListParam param);

    /**
     * 根据体检登记表id 获得检查结果
     *
     * @param id
     * @return
     */
    @Select("SELECT ty.check_type, ty.check_projects, ty.need_check_total need_checks, ty.check_report_file_ids, ty.other_file_ids FROM phc_physical_check_type ty WHERE ty.check_id = #{id} ORDER BY ty.check_type")
    public List<CheckTypeInfo> listCheckTypesByCheckId(Long id);

    /**
     * @param ids
     * @param updateBy
     * @Description 批量删除体检登记
     */
    @Update("<script>UPDATE phc_physical_check SET is_valid = 0, update_by = #{updateBy}, update_date = NOW() WHERE <foreach collection='ids' item='i' open='id IN (' separator=',' close=')'>#{i}</foreach></script>")
    public void deleteByIdList(@Param("ids") List<Long> ids, @Param("updateBy") Long updateBy);

    /**
     * 添加
     *
     * @param PhcPhysicalCheck
     */
    @Insert("INSERT INTO phc_physical_check (id, cid, no, company_name, work_name, begin_time, end_time, hospital, third_org_name, source, status, from_id, from_type, is_recheck, check_type_names, create_by, create_date, update_by, update_date, is_valid) VALUES (#{id}, #{cid}, #{no}, #{companyName}, #{workName}, #{checkBeginTime}, #{checkEndTime}, #{hospital}, #{hospitalName}, #{source}, #{status}, #{fromId}, #{fromType}, #{isRecheck}, #{checkTypeName}, #{createBy}, NOW(), #{createBy}, NOW(), 1)")
    public void addCheckDetail(CheckDetailInfo PhcPhysicalCheck);


    /**
     * 修改
     *
     * @param PhcPhysicalCheck
     */
    @Update("UPDATE phc_physical_check SET cid = IFNULL(#{cid}, cid), company_name = IFNULL(#{companyName}, company_name), work_name = #{workName}, begin_time = #{checkBeginTime}, end_time = #{checkEndTime}, hospital = IFNULL(#{hospital}, hospital), third_org_name = IFNULL(#{hospitalName}, third_org_name), source = IFNULL(#{source}, source), status = IFNULL(#{status}, status), is_recheck = #{isRecheck}, check_type_names = IFNULL(#{checkTypeName}, check_type_names), update_by = #{createBy}, update_date = NOW() WHERE id = #{id}")
    public void updateCheckDetail(CheckDetailInfo PhcPhysicalCheck);

    /**
     * 根据登记表id删除
     *
     * @param pid
     */
    @Delete("DELETE FROM phc_physical_check_type WHERE check_id = #{pid}")
    public void deleteCheckTypeByCheckId(Long pid);

    /**
     * 添加
     *
     * @param PhcPhysicalCheckType
     */
    @Insert("INSERT INTO phc_physical_check_type (id, cid, check_id, check_type, check_report_file_ids, need_check_total, check_projects, other_file_ids, create_date, update_date) VALUES (#{id}, #{cid}, #{checkId}, #{checkType}, #{checkReportFileIds}, #{needChecks}, #{checkProjects}, #{otherFileIds}, NOW(), NOW())")
    public void addCheckType(CheckTypeCount PhcPhysicalCheckType);

    /**
     * 根据登记表id删除第三方报告信息
     *
     * @param checkId
     */
    @Delete("DELETE FROM phc_physical_check_third_info WHERE check_id = #{checkId}")
    public void deleteCheckThirdInfoByCheckId(Long checkId);

    /**
     * 根据体检登记id 拿到所需要的第三方报告信息
     *
     * @return
     */
    @Select("SELECT t.* FROM phc_physical_check_third_info t WHERE t.check_id = #{id} ORDER BY t.report_time DESC, t.id DESC LIMIT 1")
    public PhcPhysicalCheckThirdInfo getCheckThirdInfoByCheckId(Long id);

    /**
     * 添加第三方报告信息
     *
     * @param detail
     */
    @Insert("INSERT INTO phc_physical_check_third_info (id, check_id, report_time, state, company_area_id, company_address, is_recheck, contactor, contactor_tel, check_address) VALUES (#{thirdInfoId}, #{id}, #{reportTime}, #{reportSate}, #{companyAreaId}, #{companyAddress}, #{isRecheck}, #{contactor}, #{contactorTel}, #{checkAddress})")
    public void addCheckThirdInfo(CheckDetailInfo detail);

    /**
     * @Description 根据id 删除所有关联的职工数据
     */
    @Update("<script>UPDATE phc_physical_check_data_result SET is_valid = 0, update_date = NOW() WHERE <foreach collection='ids' item='i' open='id IN (' separator=',' close=')'>#{i}</foreach></script>")
    public void deleteCheckResultByIds(@Param("ids") List<Long> ids);

    /**
     * @param checkDataResultInfo
     * @return
     */
    @Select("<script>SELECT d.check_id, d.id data_id, r.id result_id, d.staff_id, d.id_card, r.exam_result ressult, d.cid data_cid, d.check_type FROM phc_physical_check_data d JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 WHERE d.is_valid = 1 AND d.check_id = #{checkId}<if test='idCardEncrypt != null'> AND d.id_card = #{idCardEncrypt}</if> ORDER BY d.id, r.id</script>")
    List<CheckDataResultInfo> queryData(CheckDataResultInfo checkDataResultInfo);

    /**
     * @param phcPhysicalCheckData
     * @Description 查询之后修改
     */
    @Update("<script>UPDATE phc_physical_check_data SET staff_id = IFNULL(#{staffId}, staff_id), id_card = <choose><when test='idCardEncrypt != null'>#{idCardEncrypt}</when><otherwise>#{idCard}</otherwise></choose>, check_type = IFNULL(#{checkType}, check_type), exam_result = #{ressult}, staff_work_no = #{workNo}, staff_dept_id = #{staffDeptId}, staff_work_id = #{staffWorkId}, cid = IFNULL(#{cid}, cid), update_date = NOW() WHERE id = #{dataId}</script>")
    public void updateCheckData(CheckDataResultInfo phcPhysicalCheckData);


    /**
     * @param phcPhysicalCheckData
     * @return
     * @Description 添加查体数据
     */
    @Insert("<script>INSERT INTO phc_physical_check_data (id, cid, check_id, staff_id, id_card, exam_result, check_type, staff_work_no, staff_dept_id, staff_work_id, is_join, is_valid, update_date) VALUES (#{dataId}, #{cid}, #{checkId}, #{staffId}, <choose><when test='idCardEncrypt != null'>#{idCardEncrypt}</when><otherwise>#{idCard}</otherwise></choose>, #{ressult}, #{checkType}, #{workNo}, #{staffDeptId}, #{staffWorkId}, 1, 1, NOW())</script>")
    public void insertCheckData(CheckDataResultInfo phcPhysicalCheckData);

    /**
     * @param phcPhysicalCheckDetail
     * @return
     * @Description 修改查体结果
     */
    @Update("<script>UPDATE phc_physical_check_data_result SET data_id = #{dataId}, cid = IFNULL(#{cid}, cid), exam_result = #{ressult}, harm_factor = #{harmIds}, harm_names = #{harmNames}, occ_id = #{occHarmIds}, occ_harm_names = #{occHarmNames}, abnormal = #{abnormal}, check_advice = #{checkAdvice}, medical_advice = #{medicalAdvice}, harm_year = #{harmYear}, harm_desc = #{harmDesc}, harm_desc_id = #{harmDescId}, missing_items = #{missingItems}, id_card = <choose><when test='idCardEncrypt != null'>#{idCardEncrypt}</when><otherwise>#{idCard}</otherwise></choose>, update_date = NOW() WHERE id = #{resultId}</script>")
    public void updateCheckDataResult(CheckDataResultInfo phcPhysicalCheckDetail);

    /**
     * @param phcPhysicalCheckDetail
     * @Description 添加查体结果
     */
    @Insert("<script>INSERT INTO phc_physical_check_data_result (id, cid, data_id, exam_result, harm_factor, harm_names, occ_id, occ_harm_names, abnormal, check_advice, medical_advice, harm_year, harm_desc, harm_desc_id, missing_items, id_card, deal_status, create_date, update_date, is_valid) VALUES (#{resultId}, #{cid}, #{dataId}, #{ressult}, #{harmIds}, #{harmNames}, #{occHarmIds}, #{occHarmNames}, #{abnormal}, #{checkAdvice}, #{medicalAdvice}, #{harmYear}, #{harmDesc}, #{harmDescId}, #{missingItems}, <choose><when test='idCardEncrypt != null'>#{idCardEncrypt}</when><otherwise>#{idCard}</otherwise></choose>, 0, NOW(), NOW(), 1)</script>")
    public void insertCheckDataResult(CheckDataResultInfo phcPhysicalCheckDetail);


    /**
     * @param reportCheckListParam
     * @return
     * @Description 上报查体时获取上报列表
     */
    @Select("<script>SELECT p.id, p.hospital, p.work_name, p.third_org_name hospital_name, IFNULL(p.company_name, c.name) company_name, c.company_type, (SELECT GROUP_CONCAT(ty.check_type ORDER BY ty.check_type) FROM phc_physical_check_type ty WHERE ty.check_id = p.id) check_types, p.check_type_names check_type_name, CONCAT(DATE_FORMAT(p.begin_time, '%Y-%m-%d'), '至', DATE_FORMAT(p.end_time, '%Y-%m-%d')) check_date, (SELECT COUNT(*) FROM phc_physical_check_data d WHERE d.check_id = p.id AND d.is_valid = 1) check_staffs, (SELECT COUNT(DISTINCT d.id) FROM phc_physical_check_data d JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 WHERE d.check_id = p.id AND d.is_valid = 1 AND r.exam_result = 3) sds, (SELECT COUNT(DISTINCT d.id) FROM phc_physical_check_data d JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 WHERE d.check_id = p.id AND d.is_valid = 1 AND r.exam_result = 4) ocs, (SELECT l.reason FROM work_operate_log l WHERE l.work_id = p.id AND l.work_status = 2 ORDER BY l.create_date DESC LIMIT 1) feed_back_content, t.report_time, t.state report_state, CASE t.state WHEN 1 THEN '已上报' WHEN -1 THEN '被退回' ELSE '草稿' END report_state_name, p.status FROM phc_physical_check p JOIN phc_physical_check_third_info t ON t.check_id = p.id LEFT JOIN company c ON c.id = p.cid LEFT JOIN sys_area a ON a.id = IFNULL(t.company_area_id, c.area_id) WHERE p.is_valid = 1<if test='thirdOrgId != null'> AND p.hospital = #{thirdOrgId}</if><if test='orgIds != null and orgIds.size() > 0'> AND <foreach collection='orgIds' item='i' open='p.hospital IN (' separator=',' close=')'>#{i}</foreach></if><if test='reportState != null'> AND t.state = #{reportState}</if><if test='reportStates != null and reportStates.size() > 0'> AND <foreach collection='reportStates' item='i' open='t.state IN (' separator=',' close=')'>#{i}</foreach></if><if test='areaId != null'> AND #{areaId} = <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><when test='areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if><if test='checkType != null'> AND EXISTS (SELECT 1 FROM phc_physical_check_type ty WHERE ty.check_id = p.id AND ty.check_type = #{checkType})</if><if test='beginTime != null'> AND p.end_time &gt;= #{beginTime}</if><if test='endTime != null'> AND p.begin_time &lt;= #{endTime}</if><if test='startReportTime != null'> AND t.report_time &gt;= #{startReportTime}</if><if test='endReportTime != null'> AND t.report_time &lt;= #{endReportTime}</if><if test='hasSD != null and hasSD'> AND EXISTS (SELECT 1 FROM phc_physical_check_data d JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 WHERE d.check_id = p.id AND d.is_valid = 1 AND r.exam_result = 3)</if><if test='hasOC != null and hasOC'> AND EXISTS (SELECT 1 FROM phc_physical_check_data d JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 WHERE d.check_id = p.id AND d.is_valid = 1 AND r.exam_result = 4)</if><if test='hasFeedBack != null and hasFeedBack'> AND EXISTS (SELECT 1 FROM work_operate_log l WHERE l.work_id = p.id AND l.work_status = 2)</if><if test='keyword != null and keyword != \"\"'> AND (p.work_name LIKE CONCAT('%', #{keyword}, '%') OR IFNULL(p.company_name, c.name) LIKE CONCAT('%', #{keyword}, '%') OR p.third_org_name LIKE CONCAT('%', #{keyword}, '%'))</if> ORDER BY t.report_time DESC, p.id DESC</script>")
    List<ReportCheckListInfo> reportCheckPage(ReportCheckListParam reportCheckListParam);


    /**
     * @param dataId
     * @Description 删除职工信息
     */
    @Update("UPDATE phc_physical_check_data SET is_valid = 0, update_date = NOW() WHERE id = #{dataId}")
    public void deleteByDataId(Long dataId);

    /**
     * @param checkId
     * @param checkType
     * @Description 修改登记项目
     */
    @Update("UPDATE phc_physical_check_data SET check_type = #{checkType}, update_date = NOW() WHERE check_id = #{checkId}")
    public void updateCheckDataType(@Param("checkId") Long checkId, @Param("checkType") String checkType);

    /**
     *  其他检查的结果（需要单独判断）  看展现类型是 不是 结果的枚举值（不为null）阈值IsNotNull：不为空
     *
     * @param dataId
     * @param examResultGroup
     * @return
     * @Description
     */
    @Select("SELECT COUNT(*) FROM phc_physical_check_data_result r WHERE r.data_id = #{dataId} AND r.is_valid = 1 AND IF(r.exam_result = 5, 1, r.exam_result) != #{examResultGroup}")
    Integer otherResult(@Param("dataId") Long dataId, @Param("examResultGroup") String examResultGroup);

    /**
     * 判断身份证是否重复
     *
     * @param phcPhysicalCheckData
     * @return
     */
    @Select("<script>SELECT COUNT(*) FROM phc_physical_check_data d WHERE d.is_valid = 1 AND d.check_id = #{checkId} AND d.id_card = #{idCardEncrypt}<if test='dataId != null'> AND d.id != #{dataId}</if></script>")
    Integer checkIdCard(CheckDataResultInfo phcPhysicalCheckData);

    /**
     * @param entityList
     * @Description 批量插入
     */
    @Insert("<script>INSERT INTO phc_physical_check_data (id, cid, check_id, staff_id, id_card, exam_result, check_type, staff_work_no, staff_dept_id, staff_work_id, is_join, is_valid, update_date) VALUES <foreach collection='list' item='r' separator=','>(#{r.dataId}, #{r.cid}, #{r.checkId}, #{r.staffId}, <choose><when test='r.idCardEncrypt != null'>#{r.idCardEncrypt}</when><otherwise>#{r.idCard}</otherwise></choose>, #{r.ressult}, #{r.checkType}, #{r.workNo}, #{r.staffDeptId}, #{r.staffWorkId}, 1, 1, NOW())</foreach></script>")
    void insertCheckDataBatch(List<CheckDataResultInfo> entityList);

    /**
     * @param entityList
     * @Description 插入体检结果
     */
    @Insert("<script>INSERT INTO phc_physical_check_data_result (id, cid, data_id, exam_result, harm_factor, harm_names, occ_id, occ_harm_names, abnormal, check_advice, medical_advice, harm_year, harm_desc, harm_desc_id, missing_items, id_card, deal_status, create_date, update_date, is_valid) VALUES <foreach collection='list' item='r' separator=','>(#{r.resultId}, #{r.cid}, #{r.dataId}, #{r.ressult}, #{r.harmIds}, #{r.harmNames}, #{r.occHarmIds}, #{r.occHarmNames}, #{r.abnormal}, #{r.checkAdvice}, #{r.medicalAdvice}, #{r.harmYear}, #{r.harmDesc}, #{r.harmDescId}, #{r.missingItems}, <choose><when test='r.idCardEncrypt != null'>#{r.idCardEncrypt}</when><otherwise>#{r.idCard}</otherwise></choose>, 0, NOW(), NOW(), 1)</foreach></script>")
    void insertCheckDataResultBatch(List<CheckDataResultInfo> entityList);

    /**
     * 获取登记人数
     *
     * @param id
     * @return
     */
    @Select("SELECT COUNT(*) FROM phc_physical_check_data d WHERE d.check_id = #{id} AND d.is_valid = 1")
    Integer checkDataCount(Long id);

    /**
     * 将体检拾取后退回（登记表和数据表都做相应的修改）
     *
     * @param workId
     * @param userId
     */
    @Update("UPDATE phc_physical_check SET status = 0, update_by = #{userId}, update_date = NOW() WHERE id = #{workId}")
    void back(@Param("workId") Long workId, @Param("userId") Long userId);

    /**
     * @param workId
     * @param state
     * @param userId
     * @Description 重新上报查体结果之后 第三方报告表修改状态
     */
    @Update("UPDATE phc_physical_check_third_info SET state = #{state} WHERE check_id = #{workId}")
    void updateThirdInfoState(@Param("workId") Long workId, @Param("state") Byte state, @Param("userId") Long userId);

    /**
     * 给表格赋值
     * @param workId
     * @param state
     */
    @Update("UPDATE phc_physical_check_count SET report_state = #{state} WHERE check_id = #{workId}")
    void updateCheckCountInfoState(@Param("workId") Long workId, @Param("state") Byte state);

    /**
     * Returns the companies linked to a registration through valid company_outpack_relation rows,
     * in link order. c.* fills the company fields, and the extra alias copies the company id into
     * a cid property. A company linked twice appears twice.
     */
    @Select("SELECT c.*, c.id cid FROM company_outpack_relation r JOIN company c ON c.id = r.real_cid WHERE r.source_id = #{checkId} AND r.is_valid = 1 ORDER BY r.create_date, c.id")
    List<CompanySuperviseModel> listEmployers(@Param("checkId") Long checkId);

    /**
     * Works like listEmployers with an optional area filter on each company's sys_area row. Levels
     * 1 to 4 compare areaId with province, city, district or street; any other level compares it
     * with the area row's own id, and a null areaId lists every linked company. Because the area
     * join is a left join, a company with no area row is dropped only when areaId is given.
     */
    @Select("<script>SELECT c.*, c.id cid FROM company_outpack_relation r JOIN company c ON c.id = r.real_cid LEFT JOIN sys_area a ON a.id = c.area_id WHERE r.source_id = #{checkId} AND r.is_valid = 1<if test='areaId != null'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> ORDER BY r.create_date, c.id</script>")
    List<CompanySuperviseModel> listEmployersByArea(@Param("checkId") Long checkId, @Param("areaId") Long areaId, @Param("level") Byte level);

    /**
     * 根据报告编号查询数量
     *
     * @param reportno
     * @return
     */
    @Select("SELECT COUNT(*) FROM phc_physical_check WHERE no = #{no} AND is_valid = 1")
    public int getCheckCountByNo(@Param("no")String reportno);


    /**
     * 添加体检登记表
     *
     * @param record
     */
    @Insert("INSERT INTO phc_physical_check (id, cid, not_view_num, unconfirmed_num, signed_num, status, org_id, work_name, begin_time, end_time, manager, hospital, source, from_type, from_id, no, check_type_names, check_date, is_replenish, is_recheck, third_org_name, body_check_type, check_time, company_name, update_by, update_date, create_by, create_date, is_valid) VALUES (#{id}, #{cid}, #{notViewNum}, #{unconfirmedNum}, #{signedNum}, #{status}, #{orgId}, #{workName}, #{beginTime}, #{endTime}, #{manager}, #{hospital}, #{source}, #{fromType}, #{fromId}, #{no}, #{checkTypeNames}, #{checkDate}, #{isReplenish}, #{isRecheck}, #{thirdOrgName}, #{bodyCheckType}, #{checkTime}, #{companyName}, #{updateBy}, #{updateDate}, #{createBy}, IFNULL(#{createDate}, NOW()), IFNULL(#{isValid}, 1))")
    public void addPhcPhysicalCheck(PhcPhysicalCheck record);

    /**
     * 添加第三方报告信息
     *
     * @param record
     */
    @Insert("INSERT INTO phc_physical_check_third_info (id, check_id, report_time, state, company_area_id, company_address, is_recheck, contactor, contactor_tel, check_address) VALUES (#{id}, #{checkId}, #{reportTime}, #{state}, #{companyAreaId}, #{companyAddress}, #{isRecheck}, #{contactor}, #{contactorTel}, #{checkAddress})")
    public void addPhcPhysicalCheckThirdInfo(PhcPhysicalCheckThirdInfo record);


    /**
     * 添加体检登记表检查类型
     *
     * @param record
     */
    @Insert("INSERT INTO phc_physical_check_type (id, cid, check_id, check_type, check_report_file_ids, need_check_total, check_projects, other_file_ids, create_by, create_date, update_by, update_date) VALUES (#{id}, #{cid}, #{checkId}, #{checkType}, #{checkReportFileIds}, #{needCheckTotal}, #{checkProjects}, #{otherFileIds}, #{createBy}, IFNULL(#{createDate}, NOW()), #{updateBy}, #{updateDate})")
    public void addPhcPhysicalCheckType(PhcPhysicalCheckType record);


    /**
     * 添加体检登记表对应值
     *
     * @param record
     */
    @Insert("INSERT INTO phc_physical_check_data_result (id, cid, harm_names, harm_factor, deal_status, data_id, recheck_batch_ids, updator, deal_type, exam_result, id_card, occ_id, occ_harm_names, abnormal, check_advice, harm_year, harm_desc, missing_items, medical_advice, harm_desc_id, create_by, create_date, is_valid, update_by, update_date) VALUES (#{id}, #{cid}, #{harmNames}, #{harmFactor}, #{dealStatus}, #{dataId}, #{recheckBatchIds}, #{updator}, #{dealType}, #{examResult}, #{idCard}, #{occId}, #{occHarmNames}, #{abnormal}, #{checkAdvice}, #{harmYear}, #{harmDesc}, #{missingItems}, #{medicalAdvice}, #{harmDescId}, #{createBy}, IFNULL(#{createDate}, NOW()), IFNULL(#{isValid}, 1), #{updateBy}, #{updateDate})")
    public void addPhcPhysicalCheckDataResult(PhcPhysicalCheckDataResult record);

    /**
     * 根据体检登记id 查询检查结果
     *
     * @param physicalCheckId
     * @return
     */
    List<PhcPhysicalCheckDataResult> queryCheckResult(@Param("physicalCheckId") Long physicalCheckId);

    /**
     * 查询个人的信息
     * @param checkId
     * @return
     */
    ReportCheckListInfo getStaffInfo(@Param("checkId") Long checkId);

    /**
     * 获取年检企业数量
     * @param areaId
     * @param areaLevel
     * @param year
     * @param ownLevel
     * @return
     */
    @Select("<script>SELECT COUNT(DISTINCT p.cid) FROM phc_physical_check p JOIN company c ON c.id = p.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE p.is_valid = 1<if test='year != null'> AND YEAR(IFNULL(p.begin_time, p.check_time)) = #{year}</if><if test='areaId != null'> AND #{areaId} = <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><when test='areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if></script>")
    Integer getHcCheckNumByByAreaAndYear(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel, @Param("year") Integer year,
                                         @Param("ownLevel") Byte ownLevel);
}
