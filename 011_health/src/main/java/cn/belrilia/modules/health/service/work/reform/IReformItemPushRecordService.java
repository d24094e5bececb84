/*
 * Declares jobs and batch operations that generate, accept, pause and delete reform items for
 * lists of company ids. It extends IBaseService<ReformItemBasic>, so its base operations act on
 * reform items, not on a separate push-record entity. Several methods are job-style and take the
 * current time as a String.
 */
package cn.belrilia.modules.health.service.work.reform;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.vo.summary.ReformSearchVo;
import cn.belrilia.modules.health.vo.work.reform.ReformAddParam;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 隐患推送记录表 服务类
 * </p>
 *
 */
public interface IReformItemPushRecordService extends IBaseService<ReformItemBasic> {

    List<Long> getPilotAndNewCompanyList(List<Long> cids);

    List<Long> changeToPilotCompanyByType(List<Long> cids);

    ReformItemBasic getByIdAndRecordDetail(Long id);

    List<ReformItemBasic> getReformItemBasicList(ReformSearchVo param);

    /**
     * Returns a boxed Integer for a batch of ReformAddParam inputs.
     */
    Integer generateReform(List<ReformAddParam> reformParams);

    void generatePilotReform(String now);

    void autoAddReformByCheck(String now);

    /**
     * Takes a Boolean jc switch and a start and end time as Strings.
     */
    void autoAddReformByPhy(Boolean jc,String startTime,String endTime);

    void autoAddReformByGRJLCL(String now);

    Integer backDoseMonitorAndDeleteReform(List<Long> cids);

    /**
     * Declares the checked Exception, so callers must catch it or declare it.
     */
    void autoAcceptance(String now) throws Exception;

    Integer acceptDivide(List<Long> cids, Byte reformGenerationSource);

    void autoGenKeyFactorReform(String now);

    Integer divideBatchGenKeyReform(List<Long> cids, Byte riskLevel , Integer pushStatus, Byte reformGenerationSource);

    void genKeyFactorReformNewCompany(String now);

    Integer setPauseStatus(List<Long> cids);

    /**
     * Parameter order here is cid, status, statusOld, orgId, userId, which differs from the method
     * of the same name in IReformItemBasicService.
     */
    void changeStatusByCidAndGenerationSource(Long cid, Byte status, Byte statusOld ,Long orgId,Long userId);

    void deleteReform(List<Long> cids, List<Byte> reformGenerationSources, List<Long> reformIds);

    List<Long> getCompanyList(List<Long> orgIds, String orgGuidePath);

    void generateQaRecordByJCCB(List<Long> cids);

    /**
     * Returns one LocalDate per cid, keyed by that cid.
     */
    Map<Long, LocalDate> estimateRiskFirstWarningTime(List<Long> cids, Byte reformGenerationSource);

    Boolean getHashRisk(Long cid,int year);

    /**
     * 职业病材料放射时间插入
     * @param now
     */
    void generatePhcFangSheTime(String now);
}
