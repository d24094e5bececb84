package cn.belrilia.modules.health.supervise.service.company.grade;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3RecHis;

/**
 * <p>
 * 企业申报历史统计结果表 服务类
 * </p>
 *
 */
public interface ICompanyGradeV3RecHisService extends IBaseService<CompanyGradeV3RecHis> {

}
