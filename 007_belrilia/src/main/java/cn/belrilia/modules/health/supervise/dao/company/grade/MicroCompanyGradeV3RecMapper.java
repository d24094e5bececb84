package cn.belrilia.modules.health.supervise.dao.company.grade;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.company.grade.MicroCompanyGradeV3Rec;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MicroCompanyGradeV3RecMapper extends HSEMapper<MicroCompanyGradeV3Rec> {
    int insertGrades(@Param("gradeList") List<MicroCompanyGradeV3Rec> gradeList);

    int updateGrades(@Param("gradeList") List<MicroCompanyGradeV3Rec> gradeList);

    /**
     * The SQL sees the id list as cids.
     */
    List<MicroCompanyGradeV3Rec> listAllCompanyGradeRec(@Param("cids") List<Long> cids);
}
