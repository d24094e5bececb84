/*
 * The same five grade-rec reads and batch writes as ICompanyGradeV3RecService, typed to
 * MicroCompanyGradeV3Rec rows looked up by cid.
 */
package cn.belrilia.modules.health.supervise.service.company.grade;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.company.grade.MicroCompanyGradeV3Rec;

import java.util.List;

/**
 * <p>
 * 企业汇总统计结果表 服务类
 * </p>
 *
 */
public interface IMicroCompanyGradeV3RecService extends IBaseService<MicroCompanyGradeV3Rec> {

    MicroCompanyGradeV3Rec getGradeRecByCid(Long cid);

    List<MicroCompanyGradeV3Rec> listAllCompanyGradeRec(List<Long> allCompanyCid);

    /**
     * Save and update are separate batch calls, each returning an int.
     */
    int batchSaveCompanyGradeV3Rec(List<MicroCompanyGradeV3Rec> grades);

    int batchupdateCompanyGradeV3Rec(List<MicroCompanyGradeV3Rec> needFinishGrades);

    List<MicroCompanyGradeV3Rec> getGradeByCids(List<Long> cids);
}
