/*
 * Reads and batch writes over CompanyGradeV3Rec rows looked up by cid, plus roll-ups and
 * per-company report and declare info. IMicroCompanyGradeV3RecService repeats five of these
 * signatures for MicroCompanyGradeV3Rec.
 */
package cn.belrilia.modules.health.supervise.service.company.grade;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3Rec;
import cn.belrilia.modules.health.entity.base.company.grade.vo.CompanyHarmNumVo;
import cn.belrilia.modules.health.entity.work.statistics.CompanyClassCCount;
import cn.belrilia.modules.health.supervise.model.grade.GradeV3CollectModel;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 企业汇总统计结果表 服务类
 * </p>
 *
 */
public interface ICompanyGradeV3RecService extends IBaseService<CompanyGradeV3Rec> {

    CompanyGradeV3Rec getGradeRecByCid(Long cid);

    /**
     * Both this and getGradeByCids take a List<Long> of cids and return rows; only the names
     * differ.
     */
    List<CompanyGradeV3Rec> listAllCompanyGradeRec(List<Long> allCompanyCid);

    int batchSaveCompanyGradeV3Rec(List<CompanyGradeV3Rec> grades);

    /**
     * Saving and updating are separate batch calls, each returning an int.
     */
    int batchupdateCompanyGradeV3Rec(List<CompanyGradeV3Rec> needFinishGrades);

    List<GradeV3CollectModel> collectGradeRec(GradeV3CollectModel collectCompany);

    /**
     * Same input as collectGradeRec, but rows come back as untyped maps.
     */
    List<Map<String, Object>> collectGradeRec2(GradeV3CollectModel collectCompany);

    List<CompanyClassCCount> getAllComClassCCountData();

    List<CompanyHarmNumVo> listAllCompanyReportInfo(List<Long> allNeedWaitAppraiseCompanyCids);

    List<CompanyHarmNumVo> listAllCompanyDeclareInfo(List<Long> allNeedWaitAppraiseCompanyCids);

    Integer batchUpdateLastYearPickupCount(List<CompanySuperviseModel> suspendDecCompanyList);

    List<CompanyGradeV3Rec> getGradeByCids(List<Long> list);
}
