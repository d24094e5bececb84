/*
 * Declares the write-side service over ReformItemBasic: generating reform items from parameters or
 * scheduled runs, acceptance, allocation, pausing, status changes and deletion. Most scheduled
 * entry points take their date as a String and return nothing. The list-taking methods work on
 * company or reform id lists. This is the only file here that defines getPilotAndNewCompanyList
 * and changeToPilotCompanyByType, whose inputs and outputs are both List<Long>.
 */
package cn.belrilia.modules.health.service.work.reform;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.vo.summary.ReformSearchVo;
import cn.belrilia.modules.health.vo.work.reform.ReformAddParam;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

public interface IReformItemBasicCommandService extends IBaseService<ReformItemBasic> {
    List<Long> getPilotAndNewCompanyList(List<Long> cids);

    /**
     * The input list has the same name as the result of getPilotAndNewCompanyList above.
     */
    List<Long> changeToPilotCompanyByType(List<Long> pilotAndNewCompanyList);

    ReformItemBasic getByIdAndRecordDetail(Long reformItemBasicId);

    List<ReformItemBasic> getReformItemBasicList(ReformSearchVo reformSearchVo);

    Integer generateReform(List<ReformAddParam> reformAddParamS);

    void generatePilotReform(String date);

    void autoAddReformByCheck(String date);

    /**
     * Takes a String start and end date and a boxed Boolean isReset, unlike the single-date entry
     * points.
     */
    void autoAddReformByPhy(Boolean isReset, String startDate, String endDate);

    void autoAddReformByGRJLCL(String date);

    Integer backDoseMonitorAndDeleteReform(List<Long> cids);

    /**
     * The only method here that declares a checked Exception, so callers must catch or rethrow it.
     */
    void autoAcceptance(String date) throws Exception;

    /**
     * Returns an Integer, whereas the method of the same name in IReformItemBasicNewService
     * returns the allocated ReformItemBasic list.
     */
    Integer acceptDivide(List<Long> rids,Byte type);

    void autoGenKeyFactorReform(String date);

    /**
     * Allocation is controlled by allocateType, divideNum and status, and the result is an
     * Integer.
     */
    Integer divideBatchGenKeyReform(List<Long> reformKeyDataUnAssignedCompanyList, Byte allocateType,Integer divideNum,Byte status);

    void genKeyFactorReformNewCompany(String endWorkReportCurrentTemp);

    Integer setPauseStatus(List<Long> riRids);

    void changeStatusByCidAndGenerationSource(Long companyId,Byte generationSource,Byte status,Long updateBy,Long updateTime);

    void deleteReform(List<Long> cids, List<Byte> generationSource,List<Long> updateBy);

    List<Long> getCompanyList(List<Long> cids, String startMonth);

    void generateQaRecordByJCCB(List<Long> reformIdS);

    /**
     * Maps each id to the LocalDate estimated for it.
     */
    Map<Long, LocalDate> estimateRiskFirstWarningTime(List<Long> listByfdaDoseInListQueryIds, Byte type);

    /**
     * Returns a boxed Boolean for one company and an int risk type.
     */
    Boolean getHashRisk(Long companyId,int riskType);

    void generatePhcFangSheTime(String currentDateStr);
}
