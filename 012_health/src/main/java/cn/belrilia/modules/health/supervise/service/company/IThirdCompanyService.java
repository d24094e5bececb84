/*
 * Company lookups, saves, deletes and many area-scoped counts and id lists over Company records,
 * built on the shared base service. The getCidBy* methods return plain List<Long> ids, the same
 * type getTrainCompanyList takes as cidByArea.
 */
package cn.belrilia.modules.health.supervise.service.company;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.common.model.TrainCompanyModel;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;
import cn.belrilia.modules.health.supervise.entity.company.CompanyHarmCollectModel;
import cn.belrilia.modules.health.supervise.entity.company.CompanyIndusInfoCount;
import cn.belrilia.modules.health.supervise.entity.company.CompanyMajorInduCollectModel;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface IThirdCompanyService extends IBaseService<Company> {

    /**
     * Returns a List, so one code can match several companies or none.
     */
    List<Company> getCompanyByUnifiedSocialCc(String unifiedSocialCc);


    Company getCompanyById(Long cid);

    /**
     * The director name and contact telephone travel as separate arguments next to the Company,
     * and the saved Company is returned.
     */
    Company saveCompany(Company company, String directorName, String companyContactTel);

    List<Company> listCompanyByName(String companyName);

    /**
     * All ids arrive in one String rather than a list.
     */
    void delCompanyByIds(String companyIds);

    List<Map<String, Object>> countCompanyGroupNumByHarmType(Long areaId);

    List<CompanyIndusInfoCount> collectCompanyMajorInduGroup(Long areaId);

    CompanyMajorInduCollectModel collectCompanyMajorIndu(Long areaId, Integer belongType);

    int countCompanyNumByAreaId(Long areaId, Byte orgType, Byte flag);

    int countStaffNum(Long cid);

    CompanyHarmCollectModel countCompanyHarm(Long areaId, Integer belongType);

    PageInfo<CompanySuperviseModel> pageCompanyByBest(JqGridParam jqGridParam, Long areaId, Boolean isChildArea);

    int countCompanyNumByEvaluate1(Long areaId, Date evaluateBeginDate, Date evaluateEndDate);

    int countOverdueEvaluate1(Long areaId);

    int countThreeMonthSoonEvaluate1(Long areaId);

    /**
     * Industries and harms are filtered here by id strings, while getCidByIndustry takes a
     * List<Long>.
     */
    int countCompanyByIndusties(Long areaId, Byte areaLevel, String industryIds);

    int countCompanyByHarmIds(Long areaId, Byte areaLevel, String harmIds);

    List<Long> getCidByArea(Long areaId, Byte areaLevel);

    List<Long> getCidByIndustry(List<Long> industrys);

    List<Long> getCidByScale(String scales);

    List<TrainCompanyModel> getTrainCompanyList(CompanySuperviseSearchModel search, List<Long> cidByArea);

    List<TrainCompanyModel> getOnlineTrainCompanyList(CompanySuperviseSearchModel search);


    /**
     * Differs from countCompanyNumByAreaId only in its third Byte argument, named isChildArea here
     * and flag there.
     */
    int countCompanyNumByAreaId2(Long areaId, Byte orgType, Byte isChildArea);

    /**
     * Pages with two Integer arguments instead of JqGridParam; countCompanyTotalNum below takes no
     * filter at all.
     */
    List<Company> listPage(Integer openRecord, Integer openDetailNum);

    int countCompanyTotalNum();
}
