/*
 * Exposes the grade record history table as a Dubbo service; every method is inherited from
 * BaseServiceImpl over CompanyGradeV3RecHisMapper and runs read-only through the class-level
 * transaction.
 */
package cn.belrilia.modules.health.supervise.service.company.impl.grade;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3RecHis;
import cn.belrilia.modules.health.supervise.dao.company.grade.CompanyGradeV3RecHisMapper;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3RecHisService;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@Transactional(readOnly = true)
public class CompanyGradeV3RecHisServiceImpl extends BaseServiceImpl<CompanyGradeV3RecHisMapper, CompanyGradeV3RecHis> implements ICompanyGradeV3RecHisService {
}
