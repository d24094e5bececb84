/*
 * Dubbo facade for company detail views. Nearly every method hands its arguments to one injected
 * service and returns that service's result unchanged. Paging, filtering and counting happen in
 * those services, and this class keeps no state besides its references. Most of the references are
 * remote Dubbo proxies. The supervise physical service is a local Spring bean.
 */
package cn.belrilia.modules.health.supervise.service.company.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeV308;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDieaserUnprocessInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcOccupationalDiseaserParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckAbnormalParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcSuperviseOccupationalDiseaserVo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcThirdOccupationalDiseaserParamVo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcThirdOccupationalDiseaserVo;
import cn.belrilia.modules.health.service.base.selfjudge.IOccupationalSelfJudgeRecordService;
import cn.belrilia.modules.health.service.work.check.IPhcOccupationalDiseaserService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckDataResultService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckService;
import cn.belrilia.modules.health.supervise.service.check.ISupervisePhcPhysicalOdService;
import cn.belrilia.modules.health.supervise.service.company.ICompanyDetailVisualizationService;
import cn.belrilia.services.hfi.api.service.ICheckStatisticService;

import com.github.pagehelper.PageInfo;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * The read-only transaction covers only work done in this process; calls through Dubbo references
 * run in other processes and are not part of it.
 */
@Transactional(readOnly = true)
@DubboService
public class CompanyDetailVisualizationServiceImpl implements ICompanyDetailVisualizationService {

    /**
     * The remote service behind getSDPage, listOCData and listRecheckData; all three take the same
     * abnormal-check parameter type.
     */
    @DubboReference
    private IPhcPhysicalCheckDataResultService phcPhysicalCheckDataResultService;
    /**
     * The remote service that getReportPage calls.
     */
    @DubboReference
    private IPhcPhysicalCheckService phcPhysicalCheckService;
    /**
     * The remote service that listSuperviseData calls.
     */
    @DubboReference
    IPhcOccupationalDiseaserService phcOccupationalDiseaserService;

    /**
     * The remote statistics service behind countOverPoint.
     */
    @DubboReference
    private ICheckStatisticService checkStatisticService;
    /**
     * The remote service behind getLastJudge.
     */
    @DubboReference
    private IOccupationalSelfJudgeRecordService selfJudgeRecordService;

    /**
     * Injected by Spring rather than Dubbo, so checkZdInfos and checkJdInfos run in this process.
     */
    @Autowired
    private ISupervisePhcPhysicalOdService supervisePhcPhysicalOdService;
    @Override
    public PageInfo<PhcSuperviseOccupationalDiseaserVo> listSuperviseData(JqGridParam jqGridParam,
                                                                                 PhcOccupationalDiseaserParam param) {
        // The page number and row count in jqGridParam are passed on as they are, and the remote
        // service applies them.
        return phcOccupationalDiseaserService.listSuperviseData(jqGridParam, param);
    }

    @Override
    public PageInfo<PhcThirdOccupationalDiseaserVo> checkZdInfos(JqGridParam jqGridParam, PhcThirdOccupationalDiseaserParamVo checkParam) {
        // checkZdInfos and checkJdInfos take the same parameter type and the same local service,
        // and differ only in the service method they call.
        return supervisePhcPhysicalOdService.checkZdInfos(jqGridParam, checkParam);
    }

    @Override
    public PageInfo<PhcThirdOccupationalDiseaserVo> checkJdInfos(JqGridParam jqGridParam, PhcThirdOccupationalDiseaserParamVo checkParam) {
        return supervisePhcPhysicalOdService.checkJdInfos(jqGridParam, checkParam);
    }

    @Override
    public PageInfo<PhcPhysicalCheck> getReportPage(JqGridParam jqGridParam, PhcPhysicalCheckParam param) {
        // The report page comes straight from the remote physical-check service, with jqGridParam
        // passed on for its paging.
        return phcPhysicalCheckService.getReportPage(jqGridParam, param);
    }

    @Override
    public PageInfo<PhcDieaserUnprocessInfo> getSDPage(JqGridParam jqGridParam,
                                                          PhcPhysicalCheckAbnormalParam param) {
        // getSDPage, listOCData and listRecheckData share the same parameters and remote service,
        // and differ only in which remote method they call.
        return phcPhysicalCheckDataResultService.getSDPage(jqGridParam, param);
    }

    @Override
    public PageInfo<PhcDieaserUnprocessInfo> listOCData(JqGridParam jqGridParam,
                                                        PhcPhysicalCheckAbnormalParam param) {
        return phcPhysicalCheckDataResultService.listOCData(jqGridParam, param);
    }

    @Override
    public PageInfo<PhcDieaserUnprocessInfo> listRecheckData(JqGridParam jqGridParam, PhcPhysicalCheckAbnormalParam param) {
        return phcPhysicalCheckDataResultService.listRecheckData(jqGridParam, param);
    }

    @Override
    public List<Long> getEvaluateIds(Long cid,Object status) {
        return null;
    }

    @Override
    public Integer countOverPoint(Long cid, Object status,  List<Long> evaluateIds) {
        // cid and evaluateIds are forwarded as they are.
        return checkStatisticService.countOverPoint(cid,null, evaluateIds);
    }

    @Override
    public OccupationalSelfJudgeV308 getLastJudge(Long cid, int year, int month) {
        // year and month are primitive ints and cannot be null; cid is passed through with no null
        // check here.
        return selfJudgeRecordService.getLastJudgeV308(cid, year, month);
    }
}
