/*
 * A batch insert of CompanyGradeV3ChangeClassc rows on top of the base service.
 */
package cn.belrilia.modules.health.supervise.service.company.grade;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3ChangeClassc;

import java.util.List;

public interface ICompanyGradeV3ChangeClasscService extends IBaseService<CompanyGradeV3ChangeClassc> {

    /**
     * Takes the whole list in one call and returns nothing.
     */
    void insertClasscList(List<CompanyGradeV3ChangeClassc> changeClasscList);
}
