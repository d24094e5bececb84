/*
 * Declares the staff service on top of IBaseService<StaffInfo>, so callers get the generic
 * StaffInfo operations plus the staff queries, edits and imports below. Searches take a
 * StaffInfoSearchParam or a query object and return either plain lists or PageHelper PageInfo
 * pages; most paged forms take their paging from a JqGridParam. Excel import runs in steps: a
 * reader takes a file path or an open HSSFSheet and returns import value objects, and a later call
 * takes those same types to write them. Most methods are scoped by a company id (cid) and many
 * also take an operator id.
 */
package cn.belrilia.modules.health.service.base.staff;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.compliance.vo.ComplianceStaffInfoVo;
import cn.belrilia.modules.health.entity.base.staff.StaffAbnormalInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffDoseMonitorDataModel;
import cn.belrilia.modules.health.entity.base.staff.StaffExistChangeVo;
import cn.belrilia.modules.health.entity.base.staff.StaffFieldChangeLog;
import cn.belrilia.modules.health.entity.base.staff.StaffHeaderSet;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffInfoImportVo;
import cn.belrilia.modules.health.entity.base.staff.StaffInfoSearchParam;
import cn.belrilia.modules.health.entity.base.staff.StaffShowInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.base.staff.importstaff.BatchStafffWorkVo;
import cn.belrilia.modules.health.entity.base.staff.importstaff.StaffInfoExcelImportVo;
import cn.belrilia.modules.health.entity.base.staff.importstaff.StaffInfoNeedImportVo;
import cn.belrilia.modules.health.entity.base.staff.vo.HarmWorkStaffInfoQuery;
import cn.belrilia.modules.health.entity.base.staff.vo.HarmWorkStaffInfoVo;
import cn.belrilia.modules.health.entity.base.staff.vo.HealthCheckStaffInfoQuery;
import cn.belrilia.modules.health.entity.base.staff.vo.HealthCheckStaffInfoVo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffBasicVo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffCurrentWorkVo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffDocInfoVo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffInfoArchiveVo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffPhySicalCheckModel;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffQuery;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffhealthDocVo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.noEnvo.StaffPhySicalCheckNoEnModel;
import cn.belrilia.modules.health.entity.work.check.vo.HudongSysStaffInfoVo;
import cn.belrilia.modules.health.enums.staff.StaffListHeaderEnum;
import cn.belrilia.modules.health.enums.staff.StaffWorkStatusEnum;
import cn.belrilia.modules.platform.model.UserModel;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFSheet;

/**
 * Implementations must also supply every method of IBaseService<StaffInfo>, so a change to that
 * base contract affects this service as well.
 */
public interface IStaffInfoService extends IBaseService<StaffInfo> {

    /**
     * Paged form of the search; getStaffCount returns one Integer for the same
     * StaffInfoSearchParam, and getStaffInfoListByParam returns the rows unpaged.
     */
    PageInfo<StaffShowInfo> getStaffInfoListBySearchParam(StaffInfoSearchParam searchParam);

    Integer getStaffCount(StaffInfoSearchParam searchParam);

    List<StaffShowInfo> getStaffInfoListByParam(StaffInfoSearchParam searchParam);

    /**
     * Takes the same StaffInfoSearchParam as the general searches and returns an unpaged list of
     * StaffShowInfo.
     */
    List<StaffShowInfo> getLaborDispatchStaffInfoListBySearchParam(StaffInfoSearchParam searchParam);

    /**
     * Takes and returns a StaffInfo and has no separate operator id parameter, unlike
     * editStaffInfoSubmit.
     */
    StaffInfo addStaffInfoSubmit(StaffInfo staffInfo);

    /**
     * 获取员工详细信息（包括现在单位历史记录信息）
     * @param id 根据员工主键获取
     * @return 返回员工详细信息
     */
    StaffInfo getStaffInfoDetailById(Long id);

    StaffInfo getStaffInfoWorkAndDeptById(Long id);

    String getStaffNameByStaffId(Long id);

    /**
     * Unlike the single-id lookup above, the ids arrive packed into one String rather than a List.
     */
    String getStaffNamesByStaffIds(String staffIds);

    /**
     * Combines an org id, a company id, a free-text search String and the operator id.
     */
    List<StaffInfo> getStaffInfoDetailByOrgId(Long id, Long cid, String search, Long operatorId);

    StaffInfo getStaffInfoWithStaffBasicWorkById(Long id);

    void editStaffInfoSubmit(StaffInfo staffInfo, Long operatorId);

    /**
     * The operator is passed as a String here, while editStaffInfoSubmit takes it as a Long
     * operatorId.
     */
    void deleteStaffInfoById(Long id, Long cid, String operator);

    /**
     * Both Excel readers declare a checked Exception, so callers must catch or rethrow it; the
     * Third and Self forms share signature and return type.
     */
    ResponseData<StaffInfoImportVo> getStaffBatchInfoFromExcelForThird(String filePath, Long operatorId) throws Exception;

    ResponseData<StaffInfoImportVo> getBatchStaffInfoFromExcelForSelf(String filePath, Long operatorId) throws Exception;

    List<StaffInfo> getStaffInfoListByCid(Long cid);

    Integer getStaffInfoCountByCid(Long cid);

    /**
     * 根据平台信息录入员工（游离状态，也没有员工工作角色，以及最新岗位）
     * @param cid 企业ID
     * @param operatorId 操作人
     */
    StaffInfo addStaffInfoByPlatform(Long cid, UserModel operatorId);

    /**
     * Takes a StaffInfoImportVo, the same type carried by the readers' ResponseData, plus a target
     * workId, and returns a loosely typed Map<String, Object> rather than a value object.
     */
    Map<String, Object> batchImportStaffInfoForThirdTime(StaffInfoImportVo importVo, Long workId, Long operatorId);

    /**
     * Returns several ResponseData results keyed by String instead of one, and declares Exception
     * like the other file-path readers.
     */
    Map<String, ResponseData<StaffInfoImportVo>> getStaffBatchInfoFromExcelForInit(String filePath, Long operatorId) throws Exception;

    /**
     * 标记移除所有不存在的员工
     * @param validStaffInfoId 该值表示最新批次所有有效的员工信息
     *                         剩余的所有员工信息视为死数据予以移除
     */
    void deletestaffInfosNotSelfForInit(Long validStaffInfoId, Long operatorId);

    /**
     * 员工现岗位信息变化
     *
     * @param staffId 员工ID
     */
    void staffCurrentWorkInfoChangeInform(Long staffId, Long cid, Date beginTime, Date endTime, StaffWorkStatusEnum now, Long workId, Long operatorId);

    /**
     * StaffBasicVo lookups: by staff id alone, by staff id with name and ID card, or a list by
     * staff id and ID card.
     */
    StaffBasicVo getStaffBasicInfoById(Long staffId);

    StaffBasicVo getStaffInfoByQuery(Long staffId, String realName, String idCard);

    List<StaffBasicVo> getStaffInfoByIdCard(Long staffId, String idCard);

    /**
     * 获取/添加员工基础信息，
     * 1、如果存在，返回信息，否则，继续
     * 2、如果不存在，且数据满足全部需求，保存信息后返回
     * 3、如果数据有不满足或者超出范围的，返回null
     *
     * @param companyId 所属公司ID
     * @param realName  员工姓名
     * @param cardId    证件号码
     * @param phone     联系方式
     * @param workNo    工号
     * @param sex       性别
     * @return 返回员工基础信息
     */
    StaffBasicVo getOrAddStaffInfoByQuery(Long companyId, String realName, String cardId, String phone, String workNo, Byte sex);

    /**
     * Company-wide list of StaffhealthDocVo for one cid.
     */
    List<StaffhealthDocVo> getStaffhealthDocVoDatasByCid(Long cid);

    /**
     * 员工现工作信息变化
     * @param staffId 员工ID
     */
    void currentWorkChangeInorm(Long staffId, Long companyId, Date beginTime, Date endTime, StaffWorkStatusEnum workStatus, Long workId, Long operatorId);

    StaffDocInfoVo getStaffDocInfoVoByStaffId(Long staffId);

    List<StaffCurrentWorkVo> getStaffCurrentWorkVoByStaffId(Long staffId);
    /**
     * Returns a single Integer, not a list, for one cid and one staffId.
     */
    Integer getNoWorkCheckStaffIdsByCidAndStaffIds(Long cid, Long staffId);

    /**
     * 获取岗位含有员工数量
     */
    Integer getStaffCountByWork(Long cid, Long id);

    /**
     * Takes the same cid and work id pair as getStaffCountByWork.
     */
    Integer getFemaleStaffCountByWork(Long cid, Long id);

    /**
     * outOrNo is a Boolean object, so callers can pass null and implementations must decide how
     * null is treated.
     */
    Integer getStaffCountByCid(Long cid, Boolean outOrNo);

    /**
     * 通过电子表格中的值去更新员工，这是为了批量导入员工数据服务的
     */
    List<StaffInfoExcelImportVo> batchStaffDataStaffInfoExcel(List<StaffInfoExcelImportVo> ids, Long cid, Long operatorId);


    /**
     * Works on an already opened Apache POI HSSFSheet, the legacy .xls workbook type, so .xlsx
     * input needs a different sheet class; getBatchStaffInfoFromExcel is the file-path entry point
     * returning the same StaffInfoNeedImportVo.
     */
    StaffInfoNeedImportVo getStaffInfoFromExcel(HSSFSheet sheet, Long operatorId, Long cid, Boolean isThird, Byte type);

    /**
     * 根据电子表格信息录入数据
     * @param filePath
     *      文件路径信息
     *@param cid
     *      企业ID
     *@param isThird
     *      是否属于第三方导入
     */
    StaffInfoNeedImportVo getBatchStaffInfoFromExcel(String filePath, Long operatorId, Boolean isThird, Long cid, Byte outsource);

    /**
     * Returns a full StaffInfo looked up by card number within one cid.
     */
    StaffInfo getStaffInfoIdByIdCardAndCid(String cardId, Long cid);

    List<StaffInfo> getStaffInfosByStaffBasicIds(List<Long> staffBasicIds, Long cid);

    /**
     * Overloaded: this form scopes the card number to one cid, while the one-argument form below
     * takes no company id.
     */
    List<StaffInfo> getStaffInfoByCardId(String cardId, Long cid);

    List<StaffInfo> getStaffInfoByCardId(String cardId);

    /**
     * 获取员工列表表头信息
     */
    List<StaffHeaderSet> getStaffHeaderSetsByCid(Long cid, StaffListHeaderEnum[] headers, Boolean isHealth, Long operatorId);

    /**
     * 提交员工列表表头设置
     */
    void submitStaffHeaderSets(Boolean isHealth, Long operatorId, String idsStr, Long cid);

    /**
     * Unpaged and paged forms of the same HealthCheckStaffInfoQuery search; the paged one adds a
     * JqGridParam.
     */
    List<HealthCheckStaffInfoVo> getRecommendHealthCheckStaffInfosBySearch(HealthCheckStaffInfoQuery query);

    PageInfo<HealthCheckStaffInfoVo> getRecommendHealthCheckStaffInfosPageBySearch(JqGridParam param, HealthCheckStaffInfoQuery query);

    StaffInfo addNewStaffInfoSubmit(StaffInfo staffInfo);

    /**
     * Unlike editStaffInfoSubmit, this edit takes cid and operatorId as separate arguments.
     */
    void editNewStaffInfoSubmit(StaffInfo staffInfo, Long cid, Long operatorId);

    /**
     * Returns rows as StaffInfoExcelImportVo, the type that coverUpdateStaffDataFromExcel and
     * batchStaffDataStaffInfoExcel accept, so the result can be passed on to either.
     */
    List<StaffInfoExcelImportVo> getNewStaffBatchInfoFromExcelForInit(String filePath, Long cid, Long operatorId);

    /**
     * @return 返回的是导入的员工信息，如果存在问题，则返回具体错误的记录数据
     *         如果操作正常则返回null
     */
    List<StaffInfoExcelImportVo> coverUpdateStaffDataFromExcel(List<StaffInfoExcelImportVo> ids, Long cid);


    /**
     * Both return full StaffInfo objects, one by work id within cid and one for the whole cid.
     */
    List<StaffInfo> getHarmStaffIdsByWork(Long cid, Long id);

    List<StaffInfo> getHarmStaffIdsByCid(Long cid);


    StaffInfo addNewStaffInfoSubmitV24(StaffInfo staffInfo);

    /**
     * Beyond the non-V24 edit, takes onJob as a String and typeDel as an Integer.
     */
    void editNewStaffInfoSubmitV24(StaffInfo staffInfo, Long cid, Long operatorId, String onJob, Integer typeDel);

    Integer getStaffOnWorkCountByCid(Long cid);

    /**
     * @param outSource 是否属于第三方公司
     */
    Integer getStaffCountByCidAndIsThirdPartyAndOutsource(Long cid, Boolean outSource, Byte outsource);


    /**
     * size is passed as a String, and the answer is a Boolean object.
     */
    Boolean importStaffExcelFormatIsRight(String size, Boolean isThird, Byte outsource);

    String getStaffNameIncludeDelStatusByStaffId(Long id);

    /**
     * 功能简述：获取员工信息包括员工状态和工号
     */
    String getStaffNameAndWorkNoAndIncludeDelStatusByStaffId(Long len);

    String getStaffNameIncludeDelStatusAndDepByStaffId(Long len);

    String getStaffCurrentWorkNameByStaffId(Long staffId);

    String getStaffOrgNameByStaffId(Long cid);

    /**
     * Both take a cid and a Date named year; one returns just the name, the other the whole
     * StaffBasicInfo.
     */
    String getHistroyRealNameByIdAndYear(Long cid, Date year);
    StaffBasicInfo getHistroyStaffBasicInfoByIdAndYear(Long cid, Date year);

    /**
     * Before-work and after-work recommendation searches mirror the general one: an unpaged list
     * plus a JqGridParam-paged form over HealthCheckStaffInfoQuery.
     */
    List<HealthCheckStaffInfoVo> getBeforeWorkRecommendHealthCheckStaffInfosBySearch(HealthCheckStaffInfoQuery query);

    PageInfo<HealthCheckStaffInfoVo> getBeforeWorkRecommendHealthCheckStaffInfosPageBySearch(JqGridParam param, HealthCheckStaffInfoQuery query);

    List<HealthCheckStaffInfoVo> getAfterWorkRecommendHealthCheckStaffInfosBySearch(HealthCheckStaffInfoQuery query);

    PageInfo<HealthCheckStaffInfoVo> getAfterWorkWorkRecommendHealthCheckStaffInfosPageBySearch(JqGridParam param, HealthCheckStaffInfoQuery query);

    /**
     * The status filter is a StaffWorkStatusEnum, while setWorkStatus below takes a raw Byte.
     */
    List<StaffInfo> getHarmStaffIdsByCidAndStatus(Long cid, StaffWorkStatusEnum working);

    /**
     * List and JqGridParam-paged forms over HarmWorkStaffInfoQuery, returning HarmWorkStaffInfoVo
     * rows.
     */
    List<HarmWorkStaffInfoVo> getRecommendTrainStaffInfosBySearch(HarmWorkStaffInfoQuery query);

    PageInfo<HarmWorkStaffInfoVo> getRecommendTrainStaffInfoPageBySearch(JqGridParam page, HarmWorkStaffInfoQuery query);

    List<HarmWorkStaffInfoVo> getHarmWorkStaffInfosNotInArchive(Long cid);

    List<HarmWorkStaffInfoVo> getHarmWorkStaffInfosBySearch(HarmWorkStaffInfoQuery query);

    /**
     * History counts take a Date in addition to the cid and work id used by the current counts.
     */
    Integer getHistoryBasicStaffCountByWork(Long cid, Long id, Date year);

    Integer getHistoryBasicFemaleStaffCountByWork(Long cid, Long id, Date time);

    Integer getStaffCountHarmsByWork(Long cid, Long id);

    /**
     * Returns a Byte status code rather than an enum.
     */
    Byte getOrgStatusByStaffId(Long staffId);

    StaffInfo getStaffInfoByWorkNo(String workNo, Long cid);

    /**
     * Same signature and return type as coverUpdateStaffDataFromExcel.
     */
    List<StaffInfoExcelImportVo> coverUpdateStaffDataFromExcelV210(List<StaffInfoExcelImportVo> staffInfoExcelImportVos, Long cid);
    /**
     * 根据员工信息导入员工
     * 如果员工证件号不存在，则直接进行导入；
     *      如有多个职业信息，则设置为信息不完整
     * 如果已存在，则更新其信息，除了所属单位不更新，其职业信息同
     *
     * @param staffs 员工信息列表
     */
    void addNotExistStaffs(List<StaffBasicVo> staffs);
    /**
     * Takes the staffId together with the new realName and cardId.
     */
    void updateStaffNameByIdCardAndCid(Long staffId, String realName, String cardId);
    /**
     * 功能简述：根据行政部门获取其人员
     */
    List<StaffInfo> getStaffInfosByOrgId(Long id, Long cid, String search);
    String getFullStaffRealNameAndOrgName(Long len);

    List<StaffInfo> getAllByCid(Long operatorId);

    /**
     * Looks up by ID card number with an operator id and cid.
     */
    StaffBasicVo getStaffBasicVoByIdCardNotSelfId(String idCardNo, Long operatorId ,Long cid);

    /**
     * 当检查管理模块选择了其他企业员工，需要先添加过来
     */
    StaffBasicVo addStaffInfoFromOrg(StaffInfo staffInfo);

    /**
     * Takes only a path, with no company or operator id, and unlike the other file readers
     * declares no checked exception.
     */
    List<StaffInfoExcelImportVo> getStaffBatchInfoFromExcelWithMoreCom(String path);

    StaffBasicVo getStaffBasicVoFromOrgById(Long staffId);

    void updateRealNameByStaffId(String realName, Long id);

    /**
     * The first String is the value written; it is named realName here as in
     * updateRealNameByStaffId.
     */
    void updateMobileByStaffId(String realName, Long staffId);

    List<Long> getQuitStaffIdsByCid(Long operatorId);

    StaffBasicVo getStaffBasicInfoByNameAndIdcard(String name, String idCard, Long companyId);
    /**
     * Besides name, ID card and cid, takes a thirdId String.
     */
    StaffBasicVo addStaffInfoFromTrainPro(String name, String idCard, Long cid, String thirdId);

    /**
     * The second argument is a primitive int, so it cannot be null.
     */
    List<Long> getStaffIdLeaveAndNoCheck(Long cid, int i);

    /**
     * Takes both companyId and cid, and returns a HudongSysStaffInfoVo rather than a StaffInfo.
     */
    HudongSysStaffInfoVo addHuadongStaffInfo(String name, String cardType, String cardId, Long companyId, Long cid);

    void updateHuadongStaffInfo(Long huadongStaffId, String realName, String cardId, Long cid, Long companyId);

    /**
     * Takes the year as an Integer, unlike the history lookups that take a Date.
     */
    List<StaffInfoArchiveVo> getStaffInfoArchiveVoByStaffIds(Integer year, Long cid);

    void updataStaffAddFromByCheckId(Long checkID);

    StaffInfo getStaffInfoByIdCardOrTrainUserId(Long cid, String realName, String cardId, Long trainUserId);

    StaffInfo getStaffInfoByCidAndTrainUserId(Long cid, Long id);

    /**
     * Returns a List<StaffInfo> rather than void.
     */
    List<StaffInfo> updateStaffNameAndIdCardByTrainUserId(Long trainUserId, String name, String idNO);

    List<StaffInfo> getListByTrainUserId(Long id);

    void updateStaffNameAndIdCard(StaffInfo staffInfo);

    StaffInfo getStaffInfoByStaffBasicId(Long id, Long cid);

    /**
     * Single, list and map forms of the same lookup, all taking a createBy id except the map form.
     */
    StaffDocInfoVo getStaffDocInfoVoByStaffIdNew(Long staffId, Long createBy);

    List<StaffDocInfoVo> getStaffDocInfoVoByStaffIdNewList(List<Long> staffIds, Long createBy);

    /**
     * Takes lists of staff ids under Long keys and returns a two-level map of StaffDocInfoVo keyed
     * by Long at both levels.
     */
    Map<Long, Map<Long, StaffDocInfoVo>> getStaffDocInfoVoMap(Map<Long, List<Long>> userStaffIdMap);

    /**
     * Paged by JqGridParam and scoped by the operator id.
     */
    PageInfo<StaffInfo> getOperateRecords(Long operatorId, JqGridParam param);

    void setPhcPhysicalCheckStaffWorkStatus(List<Long> staffIds);

    /**
     * Takes a Boolean isThird and an Integer typeTimes alongside the id list.
     */
    List<StaffInfo> collectStaffInfoWorkNum(List<Long> ids, Boolean isThird, Integer typeTimes);

    /**
     * Extra filters travel in an untyped Map<String, Object>, whose keys this signature does not
     * fix.
     */
    List<StaffInfo> getStaffInfoWorkNum(List<Long> ids, Map<String, Object> params);
    List<StaffInfo> getStaffInfoIdList(List<Long> ids, Map<String, Object> params);

    /**
     * Produces StaffPhySicalCheckModel rows, the type that reloadCheckData accepts.
     */
    List<StaffPhySicalCheckModel> queryPhysicalStaffList(List<Long> ids);

    /**
     * Returns one Integer per Long key for the given id list.
     */
    Map<Long, Integer> countNoWorkStatusNum(List<Long> ids);

    /**
     * 合并同一个idCard的员工数据
     */
    void mergeStaffInfo(Long id);


    /**
     * 变更现单位信息为第三方
     * @param batchVo
     */
    void changeToThirdCompanyPerson(BatchStafffWorkVo batchVo);

    /**
     * 变更第三方人员为本单位人员
     * @param vo
     */
    void changeThird2SelfPerson(BatchStafffWorkVo vo);

    List<Long> getStaffIdWithArchive(Long companyId, List<Long> staffIds);

    ComplianceStaffInfoVo getStaffTrainByStaffId(Long id);

    /**
     * Takes two StaffWorkRole and two StaffBasicWork objects in pairs plus two remarks, and
     * returns the resulting StaffFieldChangeLog entries.
     */
    List<StaffFieldChangeLog> addStaffChangeLogList(Long staffId, Long cid, StaffWorkRole workRole, StaffWorkRole workRole1, StaffBasicWork basicWork, StaffBasicWork basicWork1, String remark, String remark2, Long createBy);

    /**
     * The status is a raw Byte here, not a StaffWorkStatusEnum.
     */
    void setWorkStatus(Long staffId, Long cid, Long workId, Byte workStatus, Long createBy);

    /**
     * Old and new check data come in pairs: reloadCheckData and cleanTable take the
     * StaffPhySicalCheckModel form, reloadNewCheckData and cleanNewTable the
     * StaffPhySicalCheckNoEnModel form from queryNewPhysicalStaffList.
     */
    void reloadCheckData(List<StaffPhySicalCheckModel> list);

    void cleanTable(List<Long> staffIds);

    void reloadNewCheckData(List<StaffPhySicalCheckNoEnModel> list);

    void cleanNewTable(List<Long> staffIds);

    void improveStaffInfo(Long staffId);
    /**
     * The argument is named batchId but is a List of Long.
     */
    List<StaffInfoExcelImportVo> getStaffInfoByIdList(List<Long> batchId);

    /**
     * Unpaged and JqGridParam-paged forms of the same filter by companyId and realName.
     */
    List<StaffAbnormalInfo> complianceStaffAbnormalList(Long companyId, String realName);
    PageInfo<StaffAbnormalInfo> complianceStaffAbnormalListPage(JqGridParam param, Long companyId, String realName);
    void improveWorkTime(List<Long> staffIds);

    void improveWorkTimeByCompliance(List<Long> staffIds);
    /**
     * Single-staff and batch forms of the same call.
     */
    void staticsStaffLatelyCheckTime(Long staffId);
    void staticsStaffLatelyCheckTimeBatch(List<Long> newWorking);

    /**
     * Takes a companyId and a list of ID card numbers and returns full StaffInfo records.
     */
    List<StaffInfo> getByIdcardList(Long companyId, List<String> idCards);

    void addOrgCheckStaffInfo(List<StaffInfo> staffInfos, Long operatorId);

    List<Long> getStaffIdByStaffQuery(StaffQuery query);

    /**
     * Returns plain Strings for one companyId.
     */
    List<String> getOtherCompany(Long companyId);

    StaffBasicVo getBasicInfo(Long id);

    /**
     * 判断员工轮岗史是否存在非放射或存在放射岗位所戴的剂量计遗失或异常
     */
    Boolean decideIsAbnormalRadiation(Long staffId);
    /**
     * Paged by PageInfo over StaffExistChangeVo, using the same StaffInfoSearchParam as the main
     * search.
     */
    PageInfo<StaffExistChangeVo> getListDataExistChange(StaffInfoSearchParam searchParam);

    /**
     * 获取员工历任岗位
     * @param searchParam
     * @return
     */
    List<String> getlistDataStaffWorkName(StaffInfoSearchParam searchParam);


    /**
     * 获取员工体检信息。
     */
    List<StaffPhySicalCheckNoEnModel> queryNewPhysicalStaffList(List<Long> ids);

    /**
     * 根据证件号列表获取员工信息
     * @param cid
     * @param idCardNos
     */
    List<StaffShowInfo> getStaffInfoByCardIdList(Long cid, List<String> idCardNos, Long workId);

    /**
     * 获取剂量计同步数据
     * @param startTime
     * @param endTime
     */
    List<StaffDoseMonitorDataModel> getDoseMonitorData(String startTime, String endTime, Long cid);

    /**
     * Returns a name String for one staff id.
     */
    String getStaffBasicInfoRealNameByStaffId(Long staffId);
}
