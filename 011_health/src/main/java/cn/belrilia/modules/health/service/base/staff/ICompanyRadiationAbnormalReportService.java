/*
 * Declares radiation abnormal report operations on top of the shared base service; every method
 * takes a list of company ids.
 */
package cn.belrilia.modules.health.service.base.staff;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.staff.CompanyRadiationAbnormalReport;

import java.util.List;

public interface ICompanyRadiationAbnormalReportService extends IBaseService<CompanyRadiationAbnormalReport> {
    void updateCompanyRadiationAbnormalReport(List<Long> companyId);

    List<CompanyRadiationAbnormalReport> selectAbnormalReportByCidList(List<Long> companyIds);

    void updateCompanyRadioByStaff(List<Long> companyId);
}
