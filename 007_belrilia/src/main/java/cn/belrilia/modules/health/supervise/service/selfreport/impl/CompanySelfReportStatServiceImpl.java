/*
 * Rebuilds a per-company self-report statistics table and answers grouped and detail queries over
 * it. statSelfReport pulls the self-reporting companies from a remote company provider and every
 * risk-assessment report from a remote report service, and joins them by company id. It flags each
 * company as A, B or C from its judged level and writes the rows in batches after clearing the old
 * ones. The list methods read those rows through the mapper, either whole or as one page of a
 * jqGrid request.
 */
package cn.belrilia.modules.health.supervise.service.selfreport.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.model.supervise.CompanySelfReportModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideService;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.SelfInspectionRiskAssessmentReportVo;
import cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionRiskAssessmentReportInfoService;
import cn.belrilia.modules.health.supervise.dao.selfreport.CompanySelfReportStatMapper;
import cn.belrilia.modules.health.supervise.entity.selfreport.CompanySelfReportStat;
import cn.belrilia.modules.health.supervise.service.selfreport.ICompanySelfReportStatService;
import cn.belrilia.modules.health.supervise.vo.selfreport.CompanySelfReportStatSearch;
import cn.belrilia.modules.health.supervise.vo.selfreport.CompanySelfReportStatVo;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.ListUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service实现类。
 */
@Transactional(readOnly = true)
@DubboService
public class CompanySelfReportStatServiceImpl extends BaseServiceImpl<CompanySelfReportStatMapper, CompanySelfReportStat>
        implements ICompanySelfReportStatService {

    @DubboReference(version = "1.0.0")
    private ICompanyProvideService companyProvideService;

    @DubboReference
    private ISelfInspectionRiskAssessmentReportInfoService selfInspectionRiskAssessmentReportInfoService;

    /**
     * The method-level readOnly = false overrides the class-level read-only transaction, so the
     * delete and all batch inserts commit together, and a runtime exception rolls the delete back
     * too.
     */
    @Override
    @Transactional(readOnly = false)
    public void statSelfReport() {
        // The criterion entity has no fields set; the rows the base class matches for it are
        // removed before the table is refilled.
        delete(new CompanySelfReportStat());
        List<CompanySelfReportModel> companySelfReportModels = companyProvideService.listSelfReportCompany();
        List<SelfInspectionRiskAssessmentReportVo> selfInspectionRiskAssessmentReportVos = selfInspectionRiskAssessmentReportInfoService.listAllData();
        // Reports are keyed by company id, and the merge function keeps the later of two reports
        // for the same id, so a company with several reports gets the last one in the returned
        // list order.
        Map<Long, SelfInspectionRiskAssessmentReportVo> map = selfInspectionRiskAssessmentReportVos.stream().collect(Collectors.toMap(SelfInspectionRiskAssessmentReportVo::getCid,v -> v, (k1,k2)->k2));
        List<CompanySelfReportStat> CompanySelfReportStats = companySelfReportModels.stream().map(s -> {
            CompanySelfReportStat stat = new CompanySelfReportStat();
            stat.setCid(s.getCid());
            stat.setCompanyName(s.getName());
            stat.setAreaId(s.getAreaId());
            stat.setIndustryCategory(s.getIndustryCategory());
            stat.setScale(s.getScale());
            stat.setRegisterType(s.getRegisterType());
            stat.setUnifiedSocialCc(s.getUnifiedSocialCc());
            stat.setOccupationalRiskClassify(s.getOccupationalRiskClassify());
            // Every row starts with no level and all three flags at 0; a company with no matching
            // report keeps these values and gets no report date.
            stat.setJudgeResultLevel(null);
            stat.setIsA(0L);
            stat.setIsB(0L);
            stat.setIsC(0L);
            SelfInspectionRiskAssessmentReportVo vo = map.get(s.getCid());
            if(vo != null){
                // The report's level is widened to long so the equality checks below can compare
                // it against Long constants.
                stat.setJudgeResultLevel((long) vo.getJudgeLevel().intValue());
                stat.setReportDate(vo.getJudgeReportDate());

                // Only levels 1, 2 and 3 set a flag; for example level 2 gives isA=0, isB=1,
                // isC=0, while any other level leaves all three at 0 though the level itself is
                // still stored.
                if(Long.valueOf(1L).equals(stat.getJudgeResultLevel())){
                    stat.setIsA(1L);
                }else if(Long.valueOf(2L).equals(stat.getJudgeResultLevel())){
                    stat.setIsB(1L);
                }else if(Long.valueOf(3L).equals(stat.getJudgeResultLevel())){
                    stat.setIsC(1L);
                }
            }

            return stat;
        }).collect(Collectors.toList());

        // Rows are inserted in chunks of 2000; for example 4500 rows become inserts of 2000, 2000
        // and 500, and an empty company list produces no insert at all.
        List<List<CompanySelfReportStat>> listList = ListUtils.partition(CompanySelfReportStats,2000);

        for(List<CompanySelfReportStat> list : listList){
            dao.insertList(list);
        }

    }

    /**
     * PageHelper.startPage only affects the next mapper query on the same thread, so it must stay
     * directly before the dao call; PageInfo then carries that page and the paging totals.
     */
    @Override
    public PageInfo<CompanySelfReportStatVo> listAreaDataPage(JqGridParam jParam, CompanySelfReportStatSearch search) {
        PageHelper.startPage(jParam.getPage(), jParam.getRows());
        return new PageInfo<>(dao.listAreaData(search));
    }

    /**
     * Same area query as the paged variant but without startPage, so every grouped row is
     * returned.
     */
    @Override
    public List<CompanySelfReportStatVo> listAreaData(CompanySelfReportStatSearch search) {
        return  dao.listAreaData(search);
    }


    @Override
    public PageInfo<CompanySelfReportStatVo> listIndustryCategoryDataPage(JqGridParam jParam, CompanySelfReportStatSearch search) {
        PageHelper.startPage(jParam.getPage(), jParam.getRows());
        return new PageInfo<>(dao.listIndustryCategoryData(search));
    }

    @Override
    public List<CompanySelfReportStatVo> listIndustryCategoryData(CompanySelfReportStatSearch search) {
        return  dao.listIndustryCategoryData(search);
    }


    @Override
    public PageInfo<CompanySelfReportStatVo> listScaleDataPage(JqGridParam jParam, CompanySelfReportStatSearch search) {
        PageHelper.startPage(jParam.getPage(), jParam.getRows());
        return new PageInfo<>(dao.listScaleDatData(search));
    }

    @Override
    public List<CompanySelfReportStatVo> listScaleData(CompanySelfReportStatSearch search) {
        return  dao.listScaleDatData(search);
    }


    @Override
    public PageInfo<CompanySelfReportStatVo> listRegistDataPage(JqGridParam jParam, CompanySelfReportStatSearch search) {
        PageHelper.startPage(jParam.getPage(), jParam.getRows());
        return new PageInfo<>(dao.listRegistData(search));
    }

    @Override
    public List<CompanySelfReportStatVo> listRegistData(CompanySelfReportStatSearch search) {
        return  dao.listRegistData(search);
    }


    @Override
    public PageInfo<CompanySelfReportStatVo> listOccTypeDataPage(JqGridParam jParam, CompanySelfReportStatSearch search) {
        PageHelper.startPage(jParam.getPage(), jParam.getRows());
        return new PageInfo<>(dao.listOccTypeData(search));
    }

    @Override
    public List<CompanySelfReportStatVo> listOccTypeData(CompanySelfReportStatSearch search) {
        return  dao.listOccTypeData(search);
    }

    /**
     * Detail rows are returned as stored stat entities rather than grouped view objects.
     */
    @Override
    public PageInfo<CompanySelfReportStat> listCompanySelfReportStatDataPage(JqGridParam jqGridParam, CompanySelfReportStatSearch search) {
        PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
        return new PageInfo<>(dao.listCompanySelfReportStatData(search));
    }

    @Override
    public List<CompanySelfReportStat> listCompanySelfReportStatData(CompanySelfReportStatSearch search) {
        return dao.listCompanySelfReportStatData(search);
    }
}
