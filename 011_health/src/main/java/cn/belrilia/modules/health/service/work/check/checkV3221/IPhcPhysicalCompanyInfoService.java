/*
 * Declares lookups and batch upserts for company, employer and third-organization records, each
 * found by credit code. Each of the three kinds has a list query over credit codes and a
 * batchUpdateOrInsert method. Company info also has a single-code lookup that returns one
 * PhcPhysicalCompanyInfo.
 */
package cn.belrilia.modules.health.service.work.check.checkV3221;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCompanyInfo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalEmployerInfo;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization;

import java.util.List;

public interface IPhcPhysicalCompanyInfoService extends IBaseService<PhcPhysicalCompanyInfo> {
    List<PhcPhysicalCompanyInfo> getCompanyInfoByCreditCode(List<String> list) ;
    PhcPhysicalCompanyInfo getOneComInfoByCreditCode(String creditCode);
    void batchUpdateOrInsertComInfo(List<PhcPhysicalCompanyInfo> companyInfoList) ;

    List<PhcPhysicalEmployerInfo> getEmployerInfoByCreditCode(List<String> creditCodeList);
    void batchUpdateOrInsertEmpInfo(List<PhcPhysicalEmployerInfo> employerInfoList) ;

    List<ThirdOrganization> getOrganizationInfoByCreditCode(List<String> creditCodeList);
    void batchUpdateOrInsertOrganizationInfo(List<ThirdOrganization> thirdOrganizationList) ;
}
