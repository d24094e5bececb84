/*
 * Extends HSEMapper for CompanyZjGrade with batch inserts of grades and of grade history (bound as
 * gradeList and gradeHisList), a list of all grades, and a single history row looked up by cid and
 * endTime.
 */
package cn.belrilia.modules.health.supervise.dao.company;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyZjGrade;
import cn.belrilia.modules.health.entity.base.company.CompanyZjGradeHis;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyZjGradeMapper extends HSEMapper<CompanyZjGrade> {

    int insertGrades(@Param("gradeList") List<CompanyZjGrade> list);

    int insertGradeHiss(@Param("gradeHisList") List<CompanyZjGradeHis> list);

    List<CompanyZjGrade> listAllCompanyGrade();

    CompanyZjGradeHis getPrevYearGrade(@Param("cid") Long cid, @Param("endTime") Date endTime);
}
