package cn.belrilia.modules.health.compliance.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceTryCompanyWork;

import java.util.List;

/**
 * <p>
 * 试用yun公司工单表，只做非正式合同关联 Mapper 接口
 * </p>
 *
 */
public interface ComplianceTryCompanyWorkMapper extends HSEMapper<ComplianceTryCompanyWork> {

    /**
     * 查询已存在试用工单id
     */
    List<ComplianceTryCompanyWork> getTryCompanyRefInfo(ComplianceTryCompanyWork queryParam);
}
