/*
 * Collection and reporting of CompanyGradeWorkProgress rows: two no-argument collect jobs, a paged
 * and unpaged progress view, a stage lookup and VictimLess3 report views.
 */
package cn.belrilia.modules.health.supervise.service.company.grade;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeWorkProgress;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeWorkProgressStage;
import cn.belrilia.modules.health.supervise.model.grade.VictimLess3ReportModel;
import cn.belrilia.modules.health.supervise.model.grade.VictimLess3ReportParam;
import cn.belrilia.modules.health.supervise.vo.workPerfor.WorkProgressStatisticSearchVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * <p>
 * 企业申报评价进度统计表 服务类
 * </p>
 *
 */
public interface ICompanyGradeWorkProgressService extends IBaseService<CompanyGradeWorkProgress> {

    /**
     * Both collect methods take no input and return nothing, so they act only through side
     * effects.
     */
    void collectWorkProcess();

    void collectWorkProcessStage();

    PageInfo<CompanyGradeWorkProgress> pageWorkProcess2(JqGridParam jqGridParam, WorkProgressStatisticSearchVo searchVo);

    List<CompanyGradeWorkProgress> listWorkProcess2(WorkProgressStatisticSearchVo searchVo);

    CompanyGradeWorkProgressStage getWorkProcessStage(CompanyGradeWorkProgressStage stage);

    /**
     * Page, list and count forms share one VictimLess3ReportParam; the count returns a single
     * VictimLess3ReportModel rather than a number.
     */
    PageInfo<VictimLess3ReportModel> pageVictimLess3ReportData(JqGridParam jqGridParam, VictimLess3ReportParam conditionParam);

    List<VictimLess3ReportModel> listVictimLess3ReportData(VictimLess3ReportParam conditionParam);

    VictimLess3ReportModel countVictimLess3ReportData(VictimLess3ReportParam conditionParam);

    /**
     * The boolean excludeDeclareSelf is its only input, and it returns nothing.
     */
    void victimLess3RateRemind(boolean excludeDeclareSelf);

}
