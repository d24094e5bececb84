package cn.belrilia.modules.health.supervise.dao.company;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyGradeHis;

/**
 * 企业等级历史
 */
public interface CompanyGradeHisMapper extends HSEMapper<CompanyGradeHis> {
}
