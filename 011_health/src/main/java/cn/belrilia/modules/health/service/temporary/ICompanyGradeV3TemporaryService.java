/*
 * Declares lookups on CompanyGradeV3Rec: the grade record for a company id, and Integer counts of
 * sup info and law info for a company and year.
 */
package cn.belrilia.modules.health.service.temporary;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3Rec;

public interface ICompanyGradeV3TemporaryService extends IBaseService<CompanyGradeV3Rec> {

    CompanyGradeV3Rec getGradeRecByCid(Long cid);

    /**
     * Takes primitive long and int, so a null Long passed by a caller fails with a
     * NullPointerException when unboxed.
     */
    Integer countSupInfoByCidAndYear(long cid, int year);

    Integer countLawInfoByCidAndYear(long cid, int year);
}
