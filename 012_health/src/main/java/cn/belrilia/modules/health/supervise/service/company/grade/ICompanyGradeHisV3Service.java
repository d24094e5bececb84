package cn.belrilia.modules.health.supervise.service.company.grade;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeHisV3;

/**
 * <p>
 * 企业等级评价表V3历史纪录 服务类
 * </p>
 *
 */
public interface ICompanyGradeHisV3Service extends IBaseService<CompanyGradeHisV3> {

}
