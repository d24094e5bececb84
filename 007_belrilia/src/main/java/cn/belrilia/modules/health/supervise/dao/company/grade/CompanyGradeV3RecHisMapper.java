/*
 * Gives CompanyGradeV3RecHis the generic HSEMapper operations and adds no statements of its own.
 */
package cn.belrilia.modules.health.supervise.dao.company.grade;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3RecHis;

public interface CompanyGradeV3RecHisMapper extends HSEMapper<CompanyGradeV3RecHis> {

}
