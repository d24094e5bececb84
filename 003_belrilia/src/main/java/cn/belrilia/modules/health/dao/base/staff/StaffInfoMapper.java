package cn.belrilia.modules.health.dao.base.staff;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.compliance.vo.ComplianceStaffInfoVo;
import cn.belrilia.modules.health.compliance.vo.ComplianceWorkerTrainRecordsVo;
import cn.belrilia.modules.health.dosemonitor.model.DoseMonitorDataModel;
import cn.belrilia.modules.health.entity.base.staff.StaffAbnormalInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffExistChangeVo;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffInfoSearchParam;
import cn.belrilia.modules.health.entity.base.staff.StaffShowInfo;
import cn.belrilia.modules.health.entity.base.staff.importstaff.BatchStafffWorkVo;
import cn.belrilia.modules.health.entity.base.staff.importstaff.StaffInfoExcelImportVo;
import cn.belrilia.modules.health.entity.base.staff.vo.HarmWorkStaffInfoQuery;
import cn.belrilia.modules.health.entity.base.staff.vo.HarmWorkStaffInfoVo;
import cn.belrilia.modules.health.entity.base.staff.vo.HealthCheckStaffInfoQuery;
import cn.belrilia.modules.health.entity.base.staff.vo.HealthCheckStaffInfoVo;
import cn.belrilia.modules.health.entity.base.staff.vo.ImproveStaffModel;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffBasicVo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffDocInfoVo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffInfoArchiveVo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffPhySicalCheckModel;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffQuery;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.noEnvo.StaffPhySicalCheckNoEnModel;

import java.util.Date;
import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface StaffInfoMapper extends HSEMapper<StaffInfo> {
    /**
     * 获取用人单位的所有人员信息
     * @param searchParam 搜索条件
     * @return StaffShowInfo 员工信息视图模型
     */
    List<StaffShowInfo> getStaffInfoListBySearchParam(@Param("param") StaffInfoSearchParam searchParam);

    /**
     * 获取劳务派遣的所有人员信息
     * @param searchParam 搜索条件
     * @return StaffShowInfo 员工信息视图模型
     */
    List<StaffShowInfo> getLaborDispatchStaffInfoListBySearchParam(@Param("param") StaffInfoSearchParam searchParam);

    /**根据搜索条件获取基本人员信息**/
    List<StaffBasicVo> getStaffInfoByQuery(StaffQuery query);

    List<HealthCheckStaffInfoVo> getRecommendHealthCheckStaffInfosBySearch(@Param("param") HealthCheckStaffInfoQuery healthCheckStaffInfoQuery);

    List<HealthCheckStaffInfoVo> getBeforeWorkRecommendHealthCheckStaffInfosBySearch(@Param("param") HealthCheckStaffInfoQuery healthCheckStaffInfoQuery);

    List<HealthCheckStaffInfoVo> getAfterWorkRecommendHealthCheckStaffInfosBySearch(@Param("param") HealthCheckStaffInfoQuery healthCheckStaffInfoQuery);

    /**
     * The argument is a HarmWorkStaffInfoQuery despite its name, and is bound as "param".
     */
    List<HarmWorkStaffInfoVo> getHarmWorkStaffInfosBySearch(@Param("param") HarmWorkStaffInfoQuery healthCheckStaffInfoQuery);

    void insertBatch(List<StaffBasicVo> staffExcelList);

    /**
     * A single-row result: no row gives null, more than one row throws TooManyResultsException.
     */
    String getFullStaffRealNameAndOrgName(@Param("staffId") Long staffId);

    List<StaffBasicVo> getStaffBasicVoByIdCardNotSelfId(@Param("idCard") String idCard, @Param("id") Long id, @Param("cid") Long cid);

    List<StaffBasicVo> getStaffBasicVoFromOrgById(@Param("id") Long id);

    List<Long> getQuitStaffIdsByCid(@Param("cid") Long cid);

    List<HarmWorkStaffInfoVo> getHarmWorkStaffInfosNotInArchive(@Param("cid") Long cid);

    List<StaffBasicVo> getStaffBasicInfoByNameAndIdcard(@Param("name") String name, @Param("idCard") String idCard, @Param("cid") Long cid);

    /**
     * days is a primitive int, so a value is always bound and null cannot be passed.
     */
    List<Long> getStaffIdLeaveAndNoCheck(@Param("cid") Long cid, @Param("days") int days);

    /**
     * Boxed Integer, so a query with no row returns null instead of throwing; check before
     * unboxing.
     */
    Integer getStaffCountByCid(@Param("cid") Long cid);

    List<StaffInfoArchiveVo> getStaffInfoArchiveVoByStaffIds(@Param("year") Integer year, @Param("cid") Long cid);

    void updataStaffAddFromByCheckId(@Param("checkId") Long checkId);

    StaffDocInfoVo getStaffDocInfoVoByStaffIdNew(@Param("staffId") Long staffId, @Param("cid") Long cid);

    /**
     * cidList is a Set, so duplicate company ids are dropped before binding.
     */
    List<StaffDocInfoVo> getStaffDocInfoVoByCid(@Param("cidList") Set<Long> cidList, @Param("staffIdList") List<Long> staffIdList);

    List<StaffDocInfoVo> getStaffDocInfoVoByStaffIdNewList(@Param("staffIdList") List<Long> staffIdList, @Param("cid") Long cid);

    /**
     * 获取不同状态的员工
     *
     * @param cid 公司Id
     * @return
     */
    List<StaffInfo> getOperateRecords(@Param("cid") Long cid);

    /**
     * 获取需要批量设置 正常型态的员工列表
     *
     * @param cidList
     * @return
     */
    List<StaffInfo> getNeedSetWorkStatusCheckStaffList(@Param("cidList") List<Long> cidList);

    /**
     * 获取需要批量检查设置 员工状态的 用人单位id
     *
     * @return
     */
    @Select("SELECT DISTINCT cid FROM staff_info WHERE is_valid = 1 AND cid IS NOT NULL AND id_card IS NOT NULL ORDER BY cid")
    List<Long> getNeedSetWorkStatusCheckStaffCid();

    /**
     * 获取用人单位各种状态的人数
     *
     * @return
     */
    List<StaffInfo> getStaffInfoWorkNum(@Param("cidList")List<Long> cidList,@Param("isThirdParty")Boolean isThirdParty,@Param("workStatus")Integer needInStatus);
    /**
     * 根据类型获取用人单位的员工id列表
     *
     * @return
     */
    List<StaffInfo> getStaffInfoIdList(@Param("cidList")List<Long> cidList,@Param("isThirdParty")Boolean isThirdParty,@Param("workStatus")Integer needInStatus);

    /**
     * 获取用人单位人员信息列表【合规核查使用】
     *
     * @param cids 用人单位id集合
     * @return
     */
    List<StaffInfo> getStaffInfoListByCompliance(@Param("cidList")List<Long>cids );

    /**
     * 获取部分字段信息【接触放射线作业次数记录】
     *
     * @param cidList 用人单位集合
     * @return
     */
    List<StaffPhySicalCheckModel> queryPhysicalStaffList(@Param("cids") List<Long> cidList);

    /**
     * 在职员工数量 (辐射项目部)
     *
     * @param cids
     * @return
     */
    List<StaffPhySicalCheckModel> countNoWorkStatusNum(@Param("cids")  List<Long> cids);

    /**
     * 同单位重复  (人员重复)
     * @param cid
     * @return
     */
    @Select("SELECT s.staff_basic_id staff_basic_info_id, s.id staff_info_id, s.cid, s.id_card, s.staff_name real_name, s.create_date create_doc_time FROM staff_info s JOIN (SELECT id_card FROM staff_info WHERE is_valid = 1 AND cid = #{cid} AND id_card IS NOT NULL GROUP BY id_card HAVING COUNT(*) > 1) d ON d.id_card = s.id_card WHERE s.is_valid = 1 AND s.cid = #{cid} ORDER BY s.id_card, s.id")
    List<StaffDocInfoVo> queryRepeatStaff(@Param("cid") Long cid);

    List<StaffDocInfoVo> queryRepeatStaffInfoList(@Param("idCardList") List<String> idCardList,@Param("cidList") List<Long> cidList);

    /**
     * item is bound as "item", so the XML reaches its fields as item.field.
     */
    int delMerge(@Param("item") StaffDocInfoVo item);

    /**
     * 更改自有人员为第三方
     * @param batchVo
     */
    void changeToThirdCompanyPerson(BatchStafffWorkVo batchVo);

    /**
     * 更改第三方人员为自有
     * @param batchVo
     */
    void changeThird2SelfPerson(BatchStafffWorkVo batchVo);

    ComplianceStaffInfoVo getStaffTrainByStaffId(@Param("staffId") Long staffId);

    Integer getStaffCount(@Param("param") StaffInfoSearchParam model);

    void cleanTable(@Param("cidList") List<Long> cidList);

    void insertComplianceCheckData(List<StaffPhySicalCheckModel> modelList);

    void cleanNewTable(@Param("cidList") List<Long> cidList);
    /**
     * The same list binding as insertComplianceCheckData applies here.
     */
    void insertNewComplianceCheckData(List<StaffPhySicalCheckNoEnModel> modelList);

    /**
     *
     * 获取需要完善工种信息的人员集合
     * @return
     */
    List<ImproveStaffModel> getNeedImproveList(@Param("cids") List<Long> cids);
    void insertSbw(@Param("staffIdList") List<Long> staffIdList);

    List<WorkRoleInfo> getWorkRoleIds(@Param("cid") Long cid,@Param("workNames") List<String> workNames);

    void updateWorkRoleId(@Param("notWrList") List<ImproveStaffModel> list);

    /**
     *获取机构下人员需要完善工种的用人单位集合
     */
    @Select("<script>SELECT DISTINCT cid FROM staff_work_role WHERE is_valid = 1 AND IFNULL(is_history, 0) = 0 AND (current_work_name IS NULL OR current_work_name = '') <if test=\"cid != null\">AND cid = #{cid}</if> ORDER BY cid</script>")
    List<Long> getNeedImproveCidList(@Param("cid") Long cid);

    /**
     * The id argument is bound as "id", while setStaffWorkOrgId below binds its id as
     * "staffWorkId".
     */
    void setStaffOrgId(@Param("id") Long id);

    void setStaffWorkOrgId(@Param("staffWorkId") Long id);

    /**
     * The Java names id and fitxCards are bound as "cid" and "idcCards"; the XML knows only those
     * keys.
     */
    List<StaffPhySicalCheckModel>  getCheckListByIdCards(@Param("cid") Long id,@Param("idcCards") List<String> fitxCards);

    List<StaffInfoExcelImportVo>  getStaffInfoByIdList(@Param("staffInfoIdList") List<Long> idCollect);

    List<ComplianceWorkerTrainRecordsVo> getTrainListByStaffIdList(@Param("list") List<Long> list);

    /**
     * 获取合规核查需要的员工异常统计数据
     * @param cid 用人单位id
     * @param keyword 作业人员搜索关键字
     * @return
     */
    List<StaffAbnormalInfo>   complianceStaffAbnormalList(@Param("cid") Long cid, @Param("keyword") String keyword);

    @Select("<script>SELECT DISTINCT cid FROM staff_work_role WHERE is_valid = 1 AND (begin_time IS NULL OR first_begin_time IS NULL) <if test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> ORDER BY cid</script>")
    List<Long>   getNeedImproveWorkTimeCidList(@Param("cidList") List<Long> cidList);

    List<ImproveStaffModel>   getNeedImproveWorkTimeList(@Param("cidList") List<Long> cidList);

    void  cleanLatelyCheckTime(@Param("cidList") List<Long> cidList);

    void  staticsStaffLatelyCheckTime(@Param("cidList") List<Long> cidList);

    /**
     * 查询辐射项目部 最后一次的更新时间
     */
     @Select("SELECT max(create_date) FROM staff_lately_check_time where cid =#{cid}")
     Date getLatelyCheckTimeTableUpdateDate(@Param("cid") Long cid);

    /**
     * 获取合规核查参数人员
     * @param cid 用人单位id
     * @return
     */
    List<StaffInfo> queryByIdCardList(@Param("cid") Long cid, @Param("idcardList") List<String> idcardList);

    /**
     * 获取不同条件人员
     * @param query 获取人员参数
     * @return
     */
    List<Long> getStaffIdByStaffQuery(@Param("param") StaffQuery query);

    /**
     * 查询该用人单位相同企业名称的其他用人单位离休人员
     */
    List<String> selectOtherCompany(Long cid);

    /**
     * The compliance variants bind the same "cidList" key as the methods above.
     */
    @Select("<script>SELECT DISTINCT w.cid FROM staff_work_role w WHERE w.is_valid = 1 AND (w.begin_time IS NULL OR w.first_begin_time IS NULL) AND EXISTS (SELECT 1 FROM lite_archive a WHERE a.cid = w.cid AND a.is_valid = 1 AND a.is_compliance = 1) <if test=\"cidList != null and cidList.size() > 0\">AND w.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> ORDER BY w.cid</script>")
    List<Long>   getNeedImproveWorkTimeCidListByCompliance(@Param("cidList") List<Long> cidList);

    List<ImproveStaffModel>   getNeedImproveWorkTimeListByCompliance(@Param("cidList") List<Long> cidList);

    StaffBasicVo getStaffBasicInfo(Long staffId);

    List<Long>   selectRadiationMismatchIdByCid(@Param("cid") Long cid);

    /**
     * Boxed Integer, so no row gives null; unboxing it directly would throw.
     */
    Integer getCompanyIsExistRadioactivity(@Param("cid") Long cid);

    List<StaffExistChangeVo> getListDataExistChange(@Param("param") StaffInfoSearchParam staffInfoSearchParam);

    List<DoseMonitorDataModel> getDoseMonitorDataList(@Param("idCards")List<String> idCards, @Param("cid") Long cid);

    /**
     * 单位管理 员工列表 工种筛选
     * @param param
     * @return
     */
    List<String> getlistDataStaffWorkName(@Param("param") StaffInfoSearchParam param);

    /**
     * 合规统计表 - 查询参数人员信息
     * @param cids
     * @return
     */
    List<StaffPhySicalCheckNoEnModel> queryNewPhysicalStaffList(@Param("cids") List<Long> cids);

    /**
     * A single-row result: no row gives null, more than one row throws TooManyResultsException.
     */
    StaffBasicInfo getFullStaffRealName(@Param("staffId") Long staffId);

    /**
     * Boxed Boolean: when no row matches it is null, and unboxing it directly throws
     * NullPointerException.
     */
    Boolean getStaffIsUnEmployee(@Param("cid") Long cid, @Param("idCard") String idCard);

    /**
     * toCid is bound as "cid", so the XML filters on that key.
     */
    List<StaffShowInfo> selectStaffInfoByCardIdList(@Param("cid") Long toCid, @Param("idcardList") List<String> idcardList, @Param("sourceId")Long sourceId);

    /**
     * 通过员工id获取员工姓名
     * @param staffId
     * @return
     */
    String getStaffBasicInfoRealNameByStaffId(@Param("staffId") Long staffId);
}
