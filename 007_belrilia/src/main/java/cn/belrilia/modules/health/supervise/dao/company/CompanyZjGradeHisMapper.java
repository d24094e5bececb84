package cn.belrilia.modules.health.supervise.dao.company;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyZjGradeHis;

/**
 * 浙江企业等级历史
 */
public interface CompanyZjGradeHisMapper extends HSEMapper<CompanyZjGradeHis> {
}
