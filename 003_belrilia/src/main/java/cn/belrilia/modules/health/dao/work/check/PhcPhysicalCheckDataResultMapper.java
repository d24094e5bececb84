package cn.belrilia.modules.health.dao.work.check;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckDataResult;
import cn.belrilia.modules.health.entity.work.check.PhyCheckDataResultInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDieaserUnprocessInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDieaserUnprocessParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckAbnormal;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckAbnormalInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckAbnormalParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckConfiredInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckQuery;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckResultDeal;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckResultInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalPersonCheckInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalQueryCheck;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalQueryCheckInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalQueryCheckInfoResult;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalResultInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalYearCountQuery;
import cn.belrilia.modules.health.entity.work.check.vo.PhcSDInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Generic CRUD on PhcPhysicalCheckDataResult comes from HSEMapper. Each method below binds by name
 * to the mapped statement with the same id, so renaming a method means renaming that statement
 * too.
 */
public interface PhcPhysicalCheckDataResultMapper extends HSEMapper<PhcPhysicalCheckDataResult> {
    List<PhcPhysicalCheckAbnormal> getAbnormalList(PhcPhysicalCheckAbnormalParam abnormalParam);
    /**
     * This method has the same parameter and row types as getAbnormalList but binds to its own
     * statement id.
     */
    List<PhcPhysicalCheckAbnormal> getAbnormalListV3_1(PhcPhysicalCheckAbnormalParam phcPhysicalCheckAbnormalParam);

    /**
     * @param id 复查id{phc_physical_check}
     * @return 疑似职业病数
     */
    int countSDieasers(Long id);

    void updateDealInfo(PhcPhysicalCheckDataResult abnormalParam);

    PhcPhysicalCheckDataResult getResultInfoById(Long abnormalParam);

    PhcPhysicalCheckResultDeal getResultDealInfo(PhcPhysicalCheckDataResult abnormalParam);

    /**
     * MyBatis returns an empty list, never null, when no row matches.
     */
    List<Long> getNormalStaffIdsByCheck(PhcPhysicalCheckQuery checkQuery);

    List<PhcPhysicalPersonCheckInfo> getPersonCheckInfo(Long staffCheckedPara);

    List<PhcPhysicalCheckResultInfo> countResultInfo(PhcPhysicalYearCountQuery phcPhysicalYearCountQuery);

    List<PhcPhysicalResultInfo> getResultInfo(PhcPhysicalYearCountQuery yearCountQuery);

    List<PhcPhysicalResultInfo> getYearResultInfo(PhcPhysicalYearCountQuery yearCountQuery);

    List<PhcPhysicalResultInfo> getDeptOrWorkYearResultInfo(PhcPhysicalYearCountQuery yearCountQuery);

    List<PhcPhysicalQueryCheckInfo> queryCheck(PhcPhysicalQueryCheck checkQuery);
    /**
     * This shares its query object with queryCheck but maps rows to a different result type.
     */
    List<PhcPhysicalQueryCheckInfoResult> queryCheckResult(PhcPhysicalQueryCheck checkQuery);

    List<PhcPhysicalCheckAbnormalInfo> queryCheckAbnormalResult(PhcPhysicalCheckParam checkQuery);

    List<PhcPhysicalCheckResultDeal> getCheckResultAndDealInfo(PhcPhysicalCheckParam checkParam);

    /**
     * With one unannotated simple argument, the statement may refer to it under any name.
     */
    List<PhcPhysicalPersonCheckInfo> doc6Table3(Long staffId);

    List<PhcPhysicalPersonCheckInfo> doc6Table4_1(Long staffId);

    List<PhcPhysicalCheckAbnormal> getSuspectDiseaseList(PhcPhysicalCheckAbnormalParam abnormalParam);

    List<PhcPhysicalCheckDataResult> getSuspectedDiseasers(Long checkId);
    List<Long> getResultIdByCheckId(Long staffId);

    List<PhcPhysicalCheckConfiredInfo> getConfirmedCheckId(PhcPhysicalCheckParam checkParam);
    List<PhcPhysicalCheckConfiredInfo> getConfirmedByCheckIds(PhcPhysicalCheckParam checkParam);

    /**
     * 48小时未处理疑似告知名单
     */
    List<PhcDieaserUnprocessInfo> getSDList(PhcPhysicalCheckAbnormalParam param);

    /**
     * 职业病疑似外出检查通知书总数
     */
    Integer getSDNum(PhcPhysicalCheckAbnormalParam param);

    /**
     * 48小时未处理职业病疑似转诊名单
     */
    List<PhcDieaserUnprocessParam> getPatientList(PhcPhysicalCheckAbnormalParam param);

    /**
     *  48小时未处理复查指导名单
     */
    List<PhcDieaserUnprocessInfo> getRecheckList(PhcPhysicalCheckAbnormalParam param);

    /**
     * 未复查总数量
     */
    Integer getRecheckNum(PhcPhysicalCheckAbnormalParam param);

    /**
     * 48小时未处理职业禁忌告知名单
     */
    List<PhcDieaserUnprocessInfo> getOcList(PhcPhysicalCheckAbnormalParam param);

    /**
     * 禁忌证人数总数
     */
    Integer getOCNum(PhcPhysicalCheckAbnormalParam param);

    /**
     * Returns null when no row matches. MyBatis throws if the statement yields more than one row.
     */
    PhcSDInfo getSDById(Long id);

    /**
     * The statement must refer to this argument as #{id}.
     */
    PhyCheckDataResultInfo getCheckResultInfo(@Param("id") Long id);

    /**
     * The list is visible to the statement as "ids". A single String is returned, so the statement
     * must produce at most one row.
     */
    String getHarmNames(@Param("ids") List<Long> ids);

    /**
     * 根据体检ID查询"数据库体检结果"
     * @param checkId 体检ID
     * @return 体检结果列表
     */
    List<PhcPhysicalCheckDataResult> queryByCheckId(@Param("checkId") Long checkId);

    /**
     * 根据体检结果ID更新监测状态
     * @param resultId 体检结果ID
     * @param superviseStatus 监测状态
     */
    void updateSuperviseStatus(@Param("resultId")Long resultId, @Param("superviseStatus") Integer superviseStatus);

    List<PhcPhysicalCheckDataResult> getDataResultByStaffId(@Param("staffId") Long staffId, @Param("workName") String workName);
}
