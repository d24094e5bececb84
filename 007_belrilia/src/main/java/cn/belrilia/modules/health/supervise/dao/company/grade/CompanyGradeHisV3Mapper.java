/*
 * Gives CompanyGradeHisV3 the generic HSEMapper operations and adds no statements of its own.
 */
package cn.belrilia.modules.health.supervise.dao.company.grade;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeHisV3;

public interface CompanyGradeHisV3Mapper extends HSEMapper<CompanyGradeHisV3> {

}
