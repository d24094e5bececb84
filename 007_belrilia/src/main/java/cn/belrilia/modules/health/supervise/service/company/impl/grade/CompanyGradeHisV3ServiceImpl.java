/*
 * Exposes the history table of company grade records as a Dubbo service, with every query and
 * write inherited from BaseServiceImpl bound to CompanyGradeHisV3Mapper.
 */
package cn.belrilia.modules.health.supervise.service.company.impl.grade;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeHisV3;
import cn.belrilia.modules.health.supervise.dao.company.grade.CompanyGradeHisV3Mapper;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeHisV3Service;

import org.apache.dubbo.config.annotation.DubboService;

@DubboService
public class CompanyGradeHisV3ServiceImpl extends BaseServiceImpl<CompanyGradeHisV3Mapper, CompanyGradeHisV3> implements ICompanyGradeHisV3Service {
}
