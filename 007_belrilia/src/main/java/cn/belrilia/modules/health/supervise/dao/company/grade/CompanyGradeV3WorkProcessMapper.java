package cn.belrilia.modules.health.supervise.dao.company.grade;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeWorkProgress;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeWorkProgressStage;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeWorkProgressStageV2;
import cn.belrilia.modules.health.entity.sys.SysArea;
import cn.belrilia.modules.health.supervise.model.grade.VictimLess3ReportModel;
import cn.belrilia.modules.health.supervise.model.grade.VictimLess3ReportParam;
import cn.belrilia.modules.health.supervise.vo.workPerfor.WorkProgressStatisticSearchVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Work progress mapper. Stage rows come in two entity types, CompanyGradeWorkProgressStage and
 * CompanyGradeWorkProgressStageV2, and each type has its own insert, update and list methods.
 */
public interface CompanyGradeV3WorkProcessMapper extends HSEMapper<CompanyGradeWorkProgress> {

    /**
     *
     * @param workProcessList
     * @return
     */
    int insertWorkProcess(@Param("workProcessList") List<CompanyGradeWorkProgress> workProcessList);

    /**
     * Bound as "workProcessList" like the insert. The int is whatever the batch statement reports
     * as affected rows.
     */
    int updateWorkProcess(@Param("workProcessList") List<CompanyGradeWorkProgress> workProcessList);

    /**
     * @param workProcessList
     * @return
     */
    int insertWorkProcessStage2024(@Param("workProcessList") List<CompanyGradeWorkProgressStageV2> workProcessList);
    /**
     * @param workProcessList
     * @return
     */
    int insertWorkProcessStage(@Param("workProcessList") List<CompanyGradeWorkProgressStage> workProcessList);

    /**
     * The plain and 2024 stage methods take different entity types, so each row must go through
     * the method of its own type.
     */
    int updateWorkProcessStage(@Param("workProcessList") List<CompanyGradeWorkProgressStage> workProcessList);
    int updateWorkProcessStage2024(@Param("workProcessList") List<CompanyGradeWorkProgressStageV2> workProcessList);

    List<CompanyGradeWorkProgress> listWorkProcess();

    /**
     *
     * @param areaModel
     * @return
     */
    CompanyGradeWorkProgressStage getWorkProcessStage(CompanyGradeWorkProgressStage areaModel);


    List<CompanyGradeWorkProgressStage> listWorkProcessStage();

    List<CompanyGradeWorkProgressStageV2> listWorkProcessStage2024();

    List<CompanyGradeWorkProgressStage> collectWorkProcessAreaId();

    List<CompanyGradeWorkProgressStage> collectWorkProcessAreaId2();

    List<CompanyGradeWorkProgressStageV2> collectWorkProcessAreaId2024();

    /**
     * dataYearFlag and year are bound separately by name. A null for either reaches the statement
     * without defaulting.
     */
    List<CompanyGradeWorkProgress> collectWorkProcess(@Param("dataYearFlag") Integer dataYearFlag,@Param("year") Integer year);

    /**
     *
     * @param areaId
     * @return
     */
    CompanyGradeWorkProgressStage getCompanyGradeWorkProgressStageByAreaId(@Param("areaId") Long areaId);

    /**
     * The search methods and pageCountWorkProcess3 take the search object unannotated, so their
     * statements read its fields without a prefix.
     */
    List<CompanyGradeWorkProgress> searchWorkProcess2(WorkProgressStatisticSearchVo searchVo);

    List<CompanyGradeWorkProgress> searchWorkProcess3(WorkProgressStatisticSearchVo searchVo);
    /**
     * Same signature as searchWorkProcess3. Each Bak variant maps to its own statement by method
     * name.
     */
    List<CompanyGradeWorkProgress> searchWorkProcess3Bak(WorkProgressStatisticSearchVo searchVo);

    List<CompanyGradeWorkProgress> searchWorkProcess3Bak20240223(WorkProgressStatisticSearchVo searchVo);

    List<CompanyGradeWorkProgress> searchWorkProcess3Bak20240701(WorkProgressStatisticSearchVo searchVo);

    List<CompanyGradeWorkProgress> searchWorkProcess3Bak20241231(WorkProgressStatisticSearchVo searchVo);

    List<CompanyGradeWorkProgress> searchWorkProcess3Bak20250630(WorkProgressStatisticSearchVo searchVo);

    List<CompanyGradeWorkProgress> searchWorkProcess3Bak20251231(WorkProgressStatisticSearchVo searchVo);

    /**
     * Returns primitive long. The count statement must return a row, or MyBatis throws rather than
     * yielding zero.
     */
    long pageCountWorkProcess3(WorkProgressStatisticSearchVo searchVo);

    /**
     * The SysArea filter is bound as "param", so the statement reads param.field.
     */
    List<SysArea> listArea(@Param("param") SysArea param);

    /**
     * 汇总 VictimLess3 报告数据
     * @param param
     * @return
     */
    public List<VictimLess3ReportModel> collectVictimLess3ReportData(VictimLess3ReportParam param);

}
