/*
 * Manages CompanyRiskFiles linked to a CompanyRisk: addByRisk takes the risk and an array of file
 * URLs, deleteByRiskId removes by risk id, and getByRiskId lists them.
 */
package cn.belrilia.modules.health.supervise.service.company;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.company.CompanyRisk;
import cn.belrilia.modules.health.supervise.entity.company.CompanyRiskFiles;

import java.util.List;

public interface ICompanyRiskFilesService extends IBaseService<CompanyRiskFiles> {
    void deleteByRiskId(Long riskId);

    void addByRisk(CompanyRisk risk, String[] fileUrls);

    List<CompanyRiskFiles> getByRiskId(Long companyId);
}
