package cn.belrilia.modules.health.dao.work.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckCollectDataStat;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckCollectHarmFactorVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckHarmRanking;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckHarmStatByYear;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultCollectData;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultDataPublicVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckWorkPointRate;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckWorkRanking;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HarmCheckRateVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckResultValueVo;
import cn.belrilia.modules.health.model.HDetectionOccModel;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Several statements take id sets as one String rather than a list: workIds, harmIds, hcIds,
 * harmSources and collectTypes. The caller builds that String in the form the statement expects.
 */
public interface HcCheckResultCollectDataMapper extends HSEMapper<HcCheckResultCollectData> {

    List<HcCheckCollectHarmFactorVo> getHcCheckCollectHarmFactorVoByCollectType(@Param("cid") Long cid, @Param("hcId") Long hcId);

    List<HcCheckCollectHarmFactorVo> getHcCheckCollectHarmFactorVoByCheckProj(@Param("cid") Long cid, @Param("hcId") Long hcId);

    List<HcCheckCollectHarmFactorVo> getHcCheckCollectAllCheckPojNames(@Param("cid") Long cid, @Param("hcId") Long hcId, @Param("keyword") String keyword, @Param("collectTypes") String collectTypes);

    List<HcCheckCollectHarmFactorVo> getHcCheckCollectNotAccordDatas(@Param("cid") Long cid, @Param("hcId") Long hcId, @Param("isIgnore") Boolean isIgnore);

    Integer getHcCheckPlanNoAccordCountByYearAndCid(@Param("cid") Long cid, @Param("year") String year);

    /**
     * selectHarm binds as harmId.
     */
    List<HcCheckResultDataPublicVo> getHcCheckCollectDatasByHcIdAndHarmId(@Param("cid") Long cid, @Param("hcId") Long hcId, @Param("harmId") Long selectHarm, @Param("collectType") Integer collectType);

    List<HcCheckWorkRanking> getHarmWorkStatDataGroupByWorkByYear(@Param("cid") Long cid, @Param("isThisYear") Boolean isThisYear, @Param("year") Integer year);

    List<HcCheckWorkRanking> getHarmWorkStatDataNoZeroGroupByWorkByYear(@Param("cid") Long cid, @Param("isThisYear") Boolean isThisYear, @Param("year") Integer year, @Param("workIds") String workIds);

    List<HcCheckHarmRanking> getHarmWorkStatDataGroupByHarmByYear(@Param("cid") Long cid, @Param("isThisYear") Boolean isThisYear, @Param("year") Integer year);

    List<HcCheckCollectDataStat> getHcCheckCollectDataStatFromWorkByYear(@Param("cid") Long cid, @Param("startYear") Integer startYear, @Param("endYear") Integer endYear);

    List<HcCheckCollectDataStat> getHcCheckCollectDataStatFromHarmByYear(@Param("cid") Long cid, @Param("startYear") Integer startYear, @Param("endYear") Integer endYear);

    List<HcCheckHarmStatByYear> getHcCheckHarmStatByYearAndWorkId(@Param("cid") Long cid, @Param("workId") Long workId, @Param("year") Integer year);

    List<HcCheckWorkPointRate> getHcCheckWorkPointRateData(@Param("cid") Long cid, @Param("startYear") Integer startYear, @Param("endYear") Integer endYear);

    /**
     * These Integer counts are boxed and null when no row comes back. Callers should allow for
     * that before any arithmetic with getAllGoodCountResultDataByHcId or
     * getAllNoGoodCountResultDataByHcId.
     */
    Integer getAllCountResultDataByHcId(@Param("cid") Long cid, @Param("hcId") Long hcId);

    Integer getAllGoodCountResultDataByHcId(@Param("cid") Long cid, @Param("hcId") Long hcId);

    List<HarmCheckRateVo> getHarmCheckRateVosByHcId(@Param("cid") Long cid, @Param("hcId") Long hcId);

    /**
     * Binds the same cid, hcId, harmId and collectType as getHcCheckCollectDatasByHcIdAndHarmId,
     * plus a Long result.
     */
    List<HcCheckResultDataPublicVo> getHcCheckCollectDatasByHcIdAndHarmIdAndResult(@Param("cid") Long cid, @Param("hcId") Long hcId, @Param("harmId") Long harmId, @Param("collectType") Integer collectType, @Param("result") Long result);

    List<HcCheckCollectHarmFactorVo> getHcCheckCollectNotAccordDatasNotSelected(@Param("cid") Long cid, @Param("hcId") Long hcId, @Param("isIgnore") Boolean isIgnore);

    List<HcCheckHarmRanking> getHarmWorkStatDataNoZeroGroupByHarmByYear(@Param("cid") Long cid, @Param("isThisYear") Boolean isThisYear, @Param("year") Integer year, @Param("harmIds") String harmIds);

    Integer getAllNoGoodCountResultDataByHcId(@Param("cid") Long cid, @Param("hcId") Long hcId);

    /**
     * All four filters are single Strings, while isExceeded is a boxed Boolean bound by name.
     */
    List<HDetectionOccModel> getHDetectionOccModelByharmSourceAndHcIdAndIsExceeded(@Param("hcIds") String hcIds, @Param("harmIds") String harmIds, @Param("harmSources") String harmSources, @Param("isExceeded") Boolean isExceeded);

    List<HcCheckHarmRanking> getNewHarmWorkStatDataGroupByHarmByYear(@Param("cid") Long cid, @Param("isThisYear") Boolean isThisYear, @Param("year") Integer year);

    List<HcCheckHarmRanking> getNewHarmWorkStatDataGroupByHarmByYearAndHarmSourceAndHcIdAndHarmId(@Param("cid") Long cid, @Param("isThisYear") Boolean isThisYear, @Param("year") Integer year, @Param("harmSource") String harmSource, @Param("hcId") Long hcId, @Param("harmId") Long harmId);

    /**
     * goalId binds as hcId.
     */
    Integer getNotNullCheckDataByCidAndHcId(@Param("cid") Long cid, @Param("hcId") Long goalId);

    Integer getAllCountResultDataHasNoHarmsByHcId(@Param("cid") Long cid, @Param("hcId") Long hcId);

    List<Long> getHcCheckReusltDataHarmIdsByReportNameAndHcId(@Param("reportName") String reportName, @Param("hcId") Long hcId);

    List<HcCheckResultValueVo> getCheckResultValuesByCollectTypeAndHcIdAndHarmId(@Param("collectType") Integer collectType, @Param("hcId") Long hcId, @Param("harmId") Long harmId);


    /**
     * Binds the same collectType, hcId and harmId as
     * getCheckResultValuesByCollectTypeAndHcIdAndHarmId, plus checkPointName.
     */
    List<HcCheckResultValueVo> getCheckResultValuesAnDecisionByCollectTypeAndHcIdAndHarmId(@Param("collectType") Integer collectType, @Param("hcId") Long hcId, @Param("harmId") Long harmId,
                                                                                           @Param("checkPointName") String checkPointName);
}
