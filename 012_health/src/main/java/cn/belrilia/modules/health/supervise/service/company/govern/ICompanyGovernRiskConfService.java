/*
 * Reads and saves the CompanyGovernRiskConf for an area; the save returns the stored config, and
 * ICompanyGovernService declares the same two signatures.
 */
package cn.belrilia.modules.health.supervise.service.company.govern;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.company.govern.CompanyGovernRiskConf;

/**
 * 企业盯盯防防临时配置 服务类
 *
 */
public interface ICompanyGovernRiskConfService extends IBaseService<CompanyGovernRiskConf> {

    CompanyGovernRiskConf getCompanyGovernRiskConf(Long areaId);

    CompanyGovernRiskConf saveCompanyGovernRiskConf(CompanyGovernRiskConf riskConf, Long areaId);

}
