/*
 * Declares a second service over ReformItemBasic that combines generation, submission, acceptance,
 * allocation, status and deletion operations with many read queries. Several methods share name
 * and parameters with IReformItemBasicCommandService, among them generateReform, autoAcceptance,
 * divideBatchGenKeyReform, changeStatusByCidAndGenerationSource, deleteReform and
 * estimateRiskFirstWarningTime. Their return types differ in two places: here acceptDivide returns
 * the allocated items rather than an Integer, and setPauseStatus returns nothing. Queries return
 * entities, views, id sets or maps keyed by company or reform id.
 */
package cn.belrilia.modules.health.service.work.reform;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformAcceptRecordViewVo;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformItemBasicView;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.vo.riskResolve.RiskResolveInfoVo;
import cn.belrilia.modules.health.vo.riskResolve.RiskWarnFormVo;
import cn.belrilia.modules.health.vo.summary.ReformSearchVo;
import cn.belrilia.modules.health.vo.work.reform.ReformAddParam;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface IReformItemBasicNewService extends IBaseService<ReformItemBasic> {
    ReformItemBasic getByIdAndRecordDetail(Long reformItemBasicId);

    Integer generateReform(List<ReformAddParam> reformAddParamS);


    /**
     * Has a separate child variant below that takes the same current-date String.
     */
    void autoAddReformByCheck(String currentDate);

    void autoAddReformByCheckChild(String currentDate);

    void autoAddReformByPhy(Boolean isReset, String startDate, String currentDate);

    /**
     * Needs the acting user's id and returns the saved ReformItemBasic.
     */
    ReformItemBasic saveOrSubmitReform(ReformItemBasic reformItemBasic, Long userId);

    /**
     * Declares a checked Exception, as its counterpart in the command service does.
     */
    void autoAcceptance(String currentDate) throws Exception;

    /**
     * Takes allocateType and divideNum as divideBatchGenKeyReform does, but has no status
     * argument.
     */
    List<ReformItemBasic> acceptDivide(List<Long> reformIdS, Byte allocateType,Integer divideNum);

    void autoGenKeyFactorReform(String currentDate);

    Integer divideBatchGenKeyReform(List<Long> rids, Byte allocateType, Integer divideNum,Byte status);

    /**
     * Like the other scheduled methods here, it takes the current date as a String and returns
     * nothing.
     */
    void onlyFileAcceptReformAfterTwoMonth(String currentDate);

    /**
     * The size argument is passed as an Integer beside the company ids.
     */
    List<Long> getZjArchiveCountViewByCid(List<Long> cids,Integer size);

    void changeStatusByCidAndGenerationSource(Long companyId,Byte generationSource,Byte status,Long updateBy,Long updateTime);

    /**
     * Returns void, whereas the command service's method of the same name returns an Integer.
     */
    void setPauseStatus(List<Long> riRids);

    List<RiskResolveInfoVo> getRiskCountList(SearchParam searchParam);

    /**
     * Business ids here are Strings, not Long ids.
     */
    List<ReformItemBasic> getListByTjBusinessIds(List<String> tjBusinessIds);

    List<ReformItemBasic> getPhysicalAbnormalReform(List<Long> cids, Integer type);

    /**
     * Filters by company ids, a list of Byte business types and an Integer current value.
     */
    List<ReformItemBasic> queryNotAccReform(List<Long> cids, List<Byte> businessType, Integer current);

    /**
     * Returns a Set of ids, so duplicates are dropped. The version 2 method below takes the same
     * two arguments, including the untyped Map<String, Object> of existing-reform parameters.
     */
    Set<Long> getReformOverCheckRiskId(List<Long> cids, Map<String, Object> existReformParamsMap);

    Set<Long> getReformOverCheckRiskId2(List<Long> cids, Map<String, Object> existReformParamsMap);

    /**
     * Type is passed as a Long, and the String map goes in alongside the ids.
     */
    ReformAcceptRecordViewVo getReformAcceptanceRecordToHse(Long reformId, Long type, Map<String, String> resultMap);

    /**
     * The specialMap is a String-to-String map passed with the company id.
     */
    ReformItemBasic saveGenerationAccToHes(ReformItemBasic reformItemBasic, Long companyId, Map<String, String> specialMap);

    void deleteReform(List<Long> cids, List<Byte> generationSource,List<Long> updateBy);

    void pushPhyAndCheckAbnormalReform(Long cid);

    /**
     * Result maps each id to a LocalDate, matching the command service's method of the same name.
     */
    Map<Long, LocalDate> estimateRiskFirstWarningTime(List<Long> cids, Byte riskType);

    List<ReformItemBasic> getReformItemBasicWarnStatusInfoList(ReformSearchVo reformSearchVo);


    /**
     * Takes a single area id with Integer flags for data type, workload state and display, plus a
     * Byte state.
     */
    RiskWarnFormVo getRiskWarnFormVoByAreaId(Long aid, Integer dataType, Integer workLoadState, Integer showInfo, Byte state);

    List<ReformItemBasicView> getReformItemBasicCountView(ReformSearchVo searchVo);

    /**
     * Maps each id to a list of Byte codes, starting from a month given as a String.
     */
    Map<Long, List<Byte>> getOverFourMonthRisk(String startMonth);

}
