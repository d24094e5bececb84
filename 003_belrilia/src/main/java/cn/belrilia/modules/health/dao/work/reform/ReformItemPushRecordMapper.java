package cn.belrilia.modules.health.dao.work.reform;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.wmbase.WarnSignManage;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecord;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectSimple;
import cn.belrilia.modules.health.pojo.DoseMonitorDataMaperModel;
import cn.belrilia.modules.health.vo.summary.ReformSearchVo;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluateData;
import cn.belrilia.services.wanda.api.entity.WandaDeclare;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 职业病危害因素随访基本信息表 Mapper 接口
 * </p>
 *
 */
public interface ReformItemPushRecordMapper extends HSEMapper<ReformItemBasic> {

    /**
     * table is an Integer here, and the id list is bound under the name list.
     */
    void backupReformToPilot(@Param("list") List<Long> list, @Param("table")Integer table);

    /**
     * With a single unannotated ReformSearchVo, its properties are referenced in the SQL directly
     * by name.
     */
    List<ReformItemBasic> getReformItemBasicList(ReformSearchVo searchParam);

    /**
     * The caller's idList is visible to the SQL only as list.
     */
    Integer deleteReformCheckMeasure(@Param("list") List<Long> idList);

    List<ReformItemBasic> getReformCompanyAreaDetail(@Param("cidList") List<Long> cidList);

    Integer updateReformItemSourceMulti(@Param("idList") List<Long> idList);

    List<Long> getLastReformHaveKeyFactor(@Param("lastReformIdList") List<Long> lastReformIdList);

    List<ReformItemBasic> passJCCBRefrom(@Param("cidList") List<Long> ids);

    List<CheckPlan> getNotConvertToReformByRiskData(@Param("cidList")List<Long> cidList,
                                                    @Param("checkIdList")List<Long> checkIdList);

    List<ReformItemBasic> getReformItemBasicIdListBySourceId(@Param("sourceIdList")List<Long> sourceIdList);

    List<RiskExposeEvaluateData> getEvaluateDataList(@Param("riskIdList")List<Long> factoryRiskIdList,@Param("isOver")Boolean isOver);

    List<ReformItemBasic> getUpdateCheckWithRisk(@Param("cidList")List<Long> cidList);

    List<PhcPhysicalStaffCheckInfo> getListByConclusions(@Param("tjIds")List<String> tjIds,
                                                         @Param("cidList") List<Long> cidList,@Param("dateStr") String dateStr);

    List<WandaDeclare> getDeclareMapByCid(@Param("cidList") List<Long> cidList);

    /**
     * The List result can repeat a cid, while the same-named method in ReformItemBasicNewMapper
     * returns a Set.
     */
    List<Long> getDeclareNoCompletedList(@Param("cidList")List<Long> cidList);

    List<PhcPhysicalCheckV3221> getPhysicalList(@Param("cidList")List<Long> cidList, @Param("effectiveDateStr")String effectiveDate
    , @Param("yearNum")Integer yearNum);

    List<CheckPlan> getCheckList(@Param("cidList")List<Long> cidList, @Param("effectiveDateStr")String effectiveDate
            , @Param("yearNum")Integer yearNum, @Param("checkType")List<Integer> checkType
            , @Param("occType")String occType);

    List<CertificateStaffDetail> getTrainList(@Param("cidList")List<Long> cidList,@Param("effectiveDateStr") String effectiveDate
            , @Param("type")Integer type, @Param("isCompleted")Boolean isCompleted);

    List<TsProjectSimple> getThreeSimultaneousList(@Param("cidList")List<Long> cidList,@Param("effectiveDateStr") String effectiveDate
            , @Param("isCompleted")Boolean isCompleted);

    List<ProtectEquipIssueRecord> getProtectEquipList(@Param("cidList")List<Long> cidList, @Param("year")Integer year
                , @Param("isCompleted")Boolean isCompleted);

    List<WarnSignManage> getWarnSignList(@Param("cidList")List<Long> cidList,@Param("effectiveDateStr") String effectiveDate
                ,@Param("isCompleted") Boolean isCompleted);

    /**
     * year is a String here, taken from the caller's currentYear.
     */
    List<Long> get234Completed(@Param("cidList")List<Long> cidList, @Param("archiveTypeList")List<Integer> archiveTypeList
            , @Param("year")String currentYear);

    List<Long> getDoc5Completed(@Param("cidList")List<Long> cidList);



    List<Long> getPersonDoseUnCompletedList(@Param("cidList")List<Long> cidList
            , @Param("isThirdParty")Boolean isThirdParty, @Param("workStatus")Integer workStatus);

    List<DoseMonitorDataMaperModel> getPersonDoseOverList(@Param("cidList")List<Long> cidList
        , @Param("isThirdParty")Boolean isThirdParty, @Param("workStatus")Integer workStatus);

    /**
     * This returns a List, not a Set, so repeated cids are kept, unlike the same-named method in
     * ReformItemBasicNewMapper.
     */
    List<Long> getUnCompletedFangShangCidList(@Param("cidList") List<Long> cidList, @Param("type") Integer type
            , @Param("effectiveDateStr") String effectiveDate);

    /**
     * This takes Long ids, while the same-named method in ReformItemBasicNewMapper takes String
     * ids.
     */
    List<ReformItemBasic> getNewToNormalAndNotPauseStatus(@Param("cidList")List<Long> ids);

    List<Long> getCompanyList(@Param("cidList")List<Long> cidList,  @Param("type")String type);

    /**
     * 判断是否存在信息已维护至后台但是未删除的随访信息
     * @param cidList
     * @return
     */
    List<Long> getBackDoseMonitorAndNoDeleteReform(@Param("cidList")List<Long> cidList);

    List<ReformItemBasic> getUnExistQaRecordList(@Param("cidList")List<Long> cidList,@Param("riskType")List<Integer> riskType);

    /**
     * 获取超4年风险
     * @param id
     * @param year
     * @return
     */
    Boolean getHashRisk(Long id,int year);

    /**
     * The SQL receives the ids as cidList and the table name as tableName.
     */
    void updateGRJLWarnStatus(@Param("cidList")List<Long> batachs, @Param("tableName")String table);

    /**
     * 同步防扩散
     * @param list
     * @param checkTime
     */
    void insertPhcFangSheTime(@Param("cidList")List<Long> list ,@Param("checkTime")String checkTime);
    /**
     * The ids reach the SQL as cidList.
     */
    void deletePhcFangSheTime(@Param("cidList")List<Long> batachs);
}
